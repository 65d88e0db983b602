package com.intellij.ml.llm.completion.cloud.context.mainEditor

import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest

/** Reads the request's file around the caret with the kit's file collector. */
internal class TokenizerAwareContextComposerComposeFimDataClosure(private val request: CloudCompletionRequest) : suspend () -> FileContext {
  override suspend fun invoke(): FileContext = request.languageKit.fileCollector.collect(request)
}
