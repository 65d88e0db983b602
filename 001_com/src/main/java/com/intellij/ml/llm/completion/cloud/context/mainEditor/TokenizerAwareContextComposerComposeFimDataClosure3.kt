package com.intellij.ml.llm.completion.cloud.context.mainEditor

import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest
import kotlinx.coroutines.flow.toList

/** Collects the request's context items with the kit's context collector. */
internal class TokenizerAwareContextComposerComposeFimDataClosure3(private val request: CloudCompletionRequest) : suspend () -> List<ContextItem> {
  override suspend fun invoke(): List<ContextItem> = request.languageKit.contextCollector.collect(request).toList()
}
