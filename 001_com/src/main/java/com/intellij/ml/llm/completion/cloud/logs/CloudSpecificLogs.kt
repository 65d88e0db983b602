package com.intellij.ml.llm.completion.cloud.logs

import com.intellij.internal.statistic.eventLog.events.ClassEventField
import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.internal.statistic.eventLog.events.StringEventField

/**
 * The fields cloud completion adds to an inline completion session's logs.
 */
object CloudSpecificLogs {
  object ModelExecution {
    /** The client that computed the completion. */
    val COMPLETION_CLIENT: ClassEventField = EventFields.Class("cloud_completion_client")

    /** The version of the plug-in that brings cloud completion. */
    val LLM_PLUGIN_VERSION: StringEventField = EventFields.StringValidatedByRegexp("llm_plugin_version", "version")
  }
}
