package com.intellij.ml.llm.completion.cloud.logs

import com.intellij.codeInsight.inline.completion.logs.InlineCompletionUsageTracker
import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.internal.statistic.eventLog.events.ObjectListEventField
import com.intellij.ml.llm.core.statistics.llmc.CheckedFilePrivateData
import com.intellij.ml.llm.core.statistics.llmc.RequestPrivateData

/**
 * Shared by both collectors, so a change here alters the schema of every event that lists the
 * field.
 */
val REQUEST_ID = EventFields.AnonymizedId

val SESSION_DURATION = EventFields.Long("session_duration", "Time (ms) from the start of the request until finish")
val FINISH_TYPE = EventFields.Enum<InlineCompletionUsageTracker.ShownEvents.FinishType>("finish_type")

/**
 * Private text goes through RequestPrivateData or CheckedFilePrivateData rather than plain
 * EventFields strings.
 */
val INSERTED_TEXT = RequestPrivateData("insertedText")
val PREFIX = CheckedFilePrivateData("prefix")
val SUFFIX = CheckedFilePrivateData("suffix")

val OFFSET_START = EventFields.Int("offsetStart")
val OFFSET_END = EventFields.Int("offsetEnd")

val FILE_NAME = RequestPrivateData("filename")
val FILE_EXTENSION = RequestPrivateData("extension")
val CONTEXT_ITEM_TYPE = RequestPrivateData("type")
val CONTEXT_ITEM_FILEPATH = RequestPrivateData("filepath")
val CONTEXT_ITEM_CONTENT = CheckedFilePrivateData("content")
val EDITOR_TYPE = RequestPrivateData("editor_type")
val LANGUAGE_ID = EventFields.Language
val CONTEXT_ITEM_CONTENT_HASH = EventFields.Int("content_hash")
/**
 * Each context item logs its type, path, content and a content hash; the field names are relative
 * to the item, not the event.
 */
val CONTEXT_ITEMS = ObjectListEventField("items", CONTEXT_ITEM_TYPE, CONTEXT_ITEM_FILEPATH, CONTEXT_ITEM_CONTENT, CONTEXT_ITEM_CONTENT_HASH)
