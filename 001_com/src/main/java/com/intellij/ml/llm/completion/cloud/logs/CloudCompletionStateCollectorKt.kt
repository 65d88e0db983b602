/*
 * Declares the "llm.completion.state" event log group at version 5, the fields it reports, and the
 * vararg "settings" event that the state collector fills. The string keys are the names recorded
 * in the log.
 */
@file:JvmName("CloudCompletionStateCollectorKt")

package com.intellij.ml.llm.completion.cloud.logs

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.ml.inline.completion.impl.MLCompletionUxMode
import com.intellij.ml.llm.completion.cloud.settings.CloudCompletionPolicy

internal val Group = EventLogGroup("llm.completion.state", 5)

internal val Conflicts = EventFields.Boolean("conflicts_exist")
internal val Indicator = EventFields.Boolean("indicator_enabled")
internal val Policy = EventFields.Enum<CloudCompletionPolicy>("policy")
internal val Universal = EventFields.Boolean("universal_enabled")
internal val UxMode = EventFields.Enum<MLCompletionUxMode>("ux_mode")
internal val LookineAutoselected = EventFields.Boolean("look-ine_autoselected")
internal val AutomaticCompletion = EventFields.Boolean("automatic_completion", "Trigger on typing enabled")
internal val MultiLine = EventFields.Boolean("multi_line_enabled", "Can multi-line suggestions be shown")
internal val EnabledLangs = EventFields.LanguagesList("enabled_langs")

/**
 * Registration fixes which fields the event accepts, and every field passed to State.metric is
 * listed here.
 */
internal val State = Group.registerVarargEvent(
  "settings",
  EventFields.Enabled,
  Conflicts,
  Indicator,
  Policy,
  Universal,
  UxMode,
  LookineAutoselected,
  AutomaticCompletion,
  MultiLine,
  EnabledLangs
)
