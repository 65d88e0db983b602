/*
 * Records detailed inline-completion events. logSuggestion reads the current request context from
 * the InlineCompletionDetailedService holder and drops file paths flagged as dangerous and any
 * content that fails the content check. It then samples by requestId to decide whether to log, and
 * sends one identical event to both the LLMC and trace collectors. Context items already sent are
 * remembered in a bounded cache keyed by content hash, so repeats are logged by hash alone.
 * logSuggestionInsertedState sends a simpler follow-up event to both collectors, and the top-level
 * fields define the event schema they share.
 */
package com.intellij.ml.llm.completion.cloud.logs

import com.github.benmanes.caffeine.cache.Caffeine
import com.intellij.codeInsight.inline.completion.editor.InlineCompletionEditorType
import com.intellij.codeInsight.inline.completion.logs.InlineCompletionUsageTracker
import com.intellij.internal.statistic.eventLog.StatisticsEventLoggerProvider
import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.internal.statistic.eventLog.events.ObjectEventData
import com.intellij.ml.llm.core.statistics.llmc.checkFileContentForLogging
import com.intellij.ml.llm.core.statistics.llmc.isDangerousFileForLogging
import com.intellij.openapi.components.service
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import java.time.Duration
import kotlin.math.abs
import com.intellij.internal.statistic.eventLog.events.ObjectListEventField
import com.intellij.ml.llm.core.statistics.llmc.CheckedFilePrivateData
import com.intellij.ml.llm.core.statistics.llmc.RequestPrivateData

object InlineCompletionDetailsCollector {
  /**
   * Only the presence of a content hash matters; the value is a marker. The cache holds at most
   * 1000 hashes, each dropped five minutes after its last access.
   */
  private val contextItemCache = Caffeine.newBuilder()
    .maximumSize(1000)
    .expireAfterAccess(Duration.ofMinutes(5))
    .build<Int, Int>()
  
  private val EP_NAME = ExtensionPointName.create<StatisticsEventLoggerProvider>("com.intellij.statistic.eventLog.eventLoggerProvider")

  /**
   * Resolved on first use and reused afterwards; it is null when no registered provider has
   * recorder id "LLMC".
   */
  private val llmcRecorder = lazy {
    EP_NAME.extensionList.firstOrNull { provider -> provider.recorderId == "LLMC" }
  }

  /**
   * The threshold is compared against requestId % 100. It falls back to 50 when there is no
   * recorder, no options provider or no option value.
   */
  private fun getFullLogShare(): Int {
    return llmcRecorder.value?.recorderOptionsProvider?.getIntOption("detailed_inline_completion_share") ?: 50
  }

  fun logSuggestion(
    project: Project?,
    requestId: Long,
    sessionDuration: Long,
    offsetStart: Int,
    offsetEnd: Int,
    insertedText: String,
    finishType: InlineCompletionUsageTracker.ShownEvents.FinishType,
  ): Boolean {
    val holder = service<InlineCompletionDetailedService>().holder
    val contextMessage = holder.contextMessage
    val currentFilePath = contextMessage?.filepath?.takeIf { !isDangerousFileForLogging(it) }
    
    val safePrefix = checkFileContentForLogging(contextMessage?.filepath, contextMessage?.prefix)
    val safeSuffix = checkFileContentForLogging(contextMessage?.filepath, contextMessage?.suffix)
    
    val fileName = currentFilePath
    val fileExtension = currentFilePath?.substringAfterLast(".", "")
    val contextItems = contextMessage?.items?.filterNot { isDangerousFileForLogging(it.filepath) }
    val editorType = holder.editorRef?.get()?.let { editor -> InlineCompletionEditorType.get(editor) }
    val mostAccurateLanguage = contextMessage?.language
    
    // True when there are no items, or when every item's content hash is already cached. In that
    // case every item is logged without its content.
    val fullCache = contextItems.isNullOrEmpty() || contextItems.all { contextItemCache.getIfPresent(it.content.hashCode()) != null }
    
    // Sampled-out requests are skipped unless their attachments are already cached (or the cache is empty)
    val randomShare = abs(requestId) % 100
    // Example: requestId -1234 gives share 34, which is at most 50, so it is logged. Share 80 is
    // skipped only if some item is uncached and the cache already holds entries, so the first
    // request after an empty cache is always logged.
    if (randomShare > getFullLogShare() && !fullCache && contextItemCache.estimatedSize() > 0) {
      return false
    }

    val data = listOfNotNull(
      REQUEST_ID.with(requestId.toString()),
      SESSION_DURATION.with(sessionDuration),
      FINISH_TYPE.with(finishType),
      OFFSET_START.with(offsetStart),
      OFFSET_END.with(offsetEnd),
      INSERTED_TEXT.with(insertedText),
      safePrefix?.let { PREFIX.with(it ) },
      safeSuffix?.let { SUFFIX.with(it) },
      fileName?.let { FILE_NAME.with(it) },
      fileExtension?.let { FILE_EXTENSION.with(it) },
      editorType?.name?.let { EDITOR_TYPE.with(it) },
      mostAccurateLanguage?.let { LANGUAGE_ID.with(it) },
      CONTEXT_ITEMS.with(contextItems.orEmpty().mapNotNull { contextItem ->
        if (fullCache) {
          // Cached items carry type, path and hash, with the content field left out.
          ObjectEventData(
            CONTEXT_ITEM_TYPE.with(contextItem.type),
            CONTEXT_ITEM_FILEPATH.with(contextItem.filepath),
            CONTEXT_ITEM_CONTENT_HASH.with(contextItem.content.hashCode()),
          )
        } else {
          // An item whose content fails the check is removed from the list entirely, not just
          // stripped of its content.
          val content = checkFileContentForLogging(contextItem.filepath, contextItem.content) ?: return@mapNotNull null
          ObjectEventData(
            CONTEXT_ITEM_TYPE.with(contextItem.type),
            CONTEXT_ITEM_FILEPATH.with(contextItem.filepath),
            CONTEXT_ITEM_CONTENT.with(content),
            CONTEXT_ITEM_CONTENT_HASH.with(contextItem.content.hashCode()),
          )
        }
      }),
    )

    // The same data list goes to both collectors.
    InlineCompletionLLMCCollector.suggestionInserted.log(project, data)
    InlineCompletionTraceCollector.suggestionInserted.log(project, data)

    // Hashes are cached only after logging went ahead, so a sampled-out request never marks its
    // items as sent.
    if (!contextItems.isNullOrEmpty()) {
      contextItemCache.putAll(contextItems.associate { it.content.hashCode() to 1 })
    }
    
    // False comes only from the sampling skip above.
    return true
  }

  fun logSuggestionInsertedState(
    requestId: Long,
    duration: Long,
    offsetStart: Int,
    offsetEnd: Int,
    insertedText: String,
  ) {
    // Both collectors get the same five fields, with no sampling or filtering.
    InlineCompletionLLMCCollector.insertedSuggestionState.log(
      REQUEST_ID.with(requestId.toString()),
      EventFields.DurationMs.with(duration),
      OFFSET_START.with(offsetStart),
      OFFSET_END.with(offsetEnd),
      INSERTED_TEXT.with(insertedText),
    )
    InlineCompletionTraceCollector.insertedSuggestionState.log(
      REQUEST_ID.with(requestId.toString()),
      EventFields.DurationMs.with(duration),
      OFFSET_START.with(offsetStart),
      OFFSET_END.with(offsetEnd),
      INSERTED_TEXT.with(insertedText)
    )
  }
}

/**
 * requestId is passed in as its decimal string.
 */
val REQUEST_ID = EventFields.AnonymizedId

val SESSION_DURATION = EventFields.Long("session_duration", "Time (ms) from the start of the request until finish")
val FINISH_TYPE = EventFields.Enum<InlineCompletionUsageTracker.ShownEvents.FinishType>("finish_type")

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
 * Every list entry is built from these four fields; hash-only entries omit content.
 */
val CONTEXT_ITEMS = ObjectListEventField("items", CONTEXT_ITEM_TYPE, CONTEXT_ITEM_FILEPATH, CONTEXT_ITEM_CONTENT, CONTEXT_ITEM_CONTENT_HASH)
