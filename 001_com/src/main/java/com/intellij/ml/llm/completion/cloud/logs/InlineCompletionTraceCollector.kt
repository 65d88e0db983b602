/*
 * Registers the same two events as InlineCompletionLLMCCollector, with identical ids and field
 * lists, in the group "trace.inline.completion" (version 4) under the recorder "TRACE", exposed
 * via getGroup.
 */
package com.intellij.ml.llm.completion.cloud.logs

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.internal.statistic.service.fus.collectors.CounterUsagesCollector

object InlineCompletionTraceCollector : CounterUsagesCollector() {
  private val GROUP = EventLogGroup("trace.inline.completion", 4, "TRACE")

  override fun getGroup(): EventLogGroup = GROUP

  internal val suggestionInserted = GROUP.registerVarargEvent(
    "session.finished", REQUEST_ID,
    SESSION_DURATION,
    FINISH_TYPE,
    OFFSET_START,
    OFFSET_END,
    INSERTED_TEXT,
    PREFIX,
    SUFFIX,
    FILE_NAME,
    FILE_EXTENSION,
    EDITOR_TYPE,
    LANGUAGE_ID,
    CONTEXT_ITEMS,
  )

  /**
   * "suggestion.inserted.state" carries the platform's standard millisecond-duration field with
   * the request id, offsets, editor type, language and inserted text.
   */
  internal val insertedSuggestionState = GROUP.registerVarargEvent(
    "suggestion.inserted.state", REQUEST_ID,
    EventFields.DurationMs,
    OFFSET_START,
    OFFSET_END,
    EDITOR_TYPE,
    LANGUAGE_ID,
    INSERTED_TEXT,
  )
}
