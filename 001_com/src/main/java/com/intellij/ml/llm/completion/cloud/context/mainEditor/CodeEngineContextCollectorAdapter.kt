package com.intellij.ml.llm.completion.cloud.context.mainEditor

import ai.grazie.code.features.common.completion.context.strategy.CompletionTarget
import ai.grazie.code.features.common.completion.context.strategy.ContextCollectionStrategy
import com.intellij.ml.llm.codeEngine.IJVirtualPath
import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest
import com.intellij.ml.llm.completion.cloud.projectFilePath
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.withTimeoutOrNull

/**
 * A context collector that runs a strategy of the code engine for the request's file, within the language's context
 * collection timeout, and keeps at most [maxFiles] of its snippets.
 */
abstract class CodeEngineContextCollectorAdapter : ContextCollector {
  open val maxFiles: Int = 5

  abstract suspend fun createStrategy(request: CloudCompletionRequest): ContextCollectionStrategy<IJVirtualPath>

  override suspend fun collect(request: CloudCompletionRequest): Flow<ContextItem> {
    val file = request.parameters.file.virtualFile ?: return emptyFlow()
    val fileContext = request.languageKit.fileCollector.collect(request)
    val target = CompletionTarget(IJVirtualPath(file), fileContext.prefix.string, fileContext.suffix.string)
    val strategy = createStrategy(request)
    val snippets = withTimeoutOrNull(request.languageKit.languageSettings.contextCollectionTimeout) { strategy.collect(target) } ?: return emptyFlow()
    return snippets.take(maxFiles).map { ContextItem(id, it.kind, it.path.file.projectFilePath(request.project).string, it.content) }.asFlow()
  }
}
