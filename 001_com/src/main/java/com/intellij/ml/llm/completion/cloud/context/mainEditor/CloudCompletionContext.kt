/*
 * Assembles what a cloud completion request sends as prompt context: the text before and after the
 * caret, the file's project path, any extra context items, and a snapshot of the request.
 * composeFrom runs the file collector and then the context collector; composeLightweightFrom runs
 * only the file collector and leaves the item list empty. The finished context can also turn
 * itself into a diagnostic message.
 */
package com.intellij.ml.llm.completion.cloud.context.mainEditor

import com.intellij.ml.inline.completion.api.PStringEx
import com.intellij.ml.inline.completion.execution.MLCompletionContext
import com.intellij.ml.inline.completion.impl.diagnostic.ContextMessage
import com.intellij.ml.inline.completion.impl.diagnostic.DiagnosableContext
import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest
import com.intellij.ml.llm.completion.cloud.projectFilePathOrEmpty
import kotlinx.coroutines.flow.toList
import org.jetbrains.annotations.ApiStatus
import kotlin.time.Duration

data class CloudCompletionContext(
  val prefix: PStringEx,
  val suffix: PStringEx,
  val filepath: PStringEx,
  val items: List<ContextItem>,
  override val requestSnapshot: CloudCompletionRequest.Snapshot)
  : MLCompletionContext(), DiagnosableContext {
  @ApiStatus.Internal
  override fun provideDiagnosticMessage(timeToAssemble: Duration): ContextMessage {
    // Each item's origin and name are joined into one label for the diagnostic item.
    return ContextMessage(timeToAssemble,
                          prefix.string,
                          suffix.string,
                          filepath.string,
                          requestSnapshot.languageKit.languageSettings.language,
                          items.map { ContextMessage.Item(it.filepath, it.origin + it.name, it.content, 0) },
                          null)
  }

  companion object {
    suspend fun composeFrom(request: CloudCompletionRequest): CloudCompletionContext {
      val fileContext = request.languageKit.fileCollector.collect(request)
      val filePath = request.parameters.file.projectFilePathOrEmpty()
      // toList suspends until the collector's flow completes, so all items are gathered before the
      // context is built.
      val contextItems = request.languageKit.contextCollector.collect(request).toList()
      // The request snapshot is taken only after both collectors have finished.
      return CloudCompletionContext(fileContext.prefix, fileContext.suffix, filePath, contextItems, request.snapshot())
    }

    /** Only the text around the caret, without context from other files. */
    suspend fun composeLightweightFrom(request: CloudCompletionRequest): CloudCompletionContext {
      val fileContext = request.languageKit.fileCollector.collect(request)
      return CloudCompletionContext(fileContext.prefix, fileContext.suffix, request.parameters.file.projectFilePathOrEmpty(), emptyList(), request.snapshot())
    }
  }
}
