package org.jetbrains.completion.full.line.impl.platform.logs

import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.internal.statistic.eventLog.events.EnumEventField
import org.jetbrains.completion.full.line.impl.local.LocalGeneratorsCache

/**
 * The fields local completion adds to an inline completion session's logs.
 */
internal object FullLineSpecificLogs {
  object ModelExecution {
    /** Whether the request's local model was loaded, is loading, or may not be loaded. */
    val GENERATOR_STATE: EnumEventField<LocalGeneratorsCache.GeneratorState> = EventFields.Enum("full_line_generator_state")
  }
}
