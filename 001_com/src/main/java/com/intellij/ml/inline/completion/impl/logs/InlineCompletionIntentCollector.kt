package com.intellij.ml.inline.completion.impl.logs

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.EventFields

/** Usage events of what users do with inline completion as a whole. */
object InlineCompletionIntentCollector {
  private val GROUP = EventLogGroup("inline.completion.intent", 1)
  private val TOGGLED = GROUP.registerVarargEvent("completion.toggled", EventFields.Enabled)

  /** Inline completion was switched on or off in the settings. */
  fun completionToggled(enabled: Boolean) = TOGGLED.log(EventFields.Enabled with enabled)
}
