/*
 * Assembles fill-in-the-middle completion data trimmed to a token budget (8000 by default) and a
 * limit on context files (100 by default). compose gives a trimmer suppliers for file context,
 * file path and context items, all derived from the request, builds the raw result and pairs it
 * with a request snapshot.
 */
package com.intellij.ml.llm.completion.cloud.context.mainEditor

import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest
import com.intellij.ml.llm.completion.cloud.projectFilePathOrEmpty

class TokenizerAwareContextComposer(
  private val tokenizer: CloudCompletionTokenizer = SimpleCloudCompletionTokenizer(),
  private val budget: Int = 8000,
  private val maxContextFiles: Int = 100
) {
  suspend fun compose(request: CloudCompletionRequest): Pair<CompletionFimTrimmer.TrimmedFimData, CloudCompletionRequest.Snapshot> {
    // A fresh trimmer is created on each call, so no trimming state carries over between requests.
    val trimmer = CompletionFimTrimmer(budget, maxContextFiles, tokenizer)
    val trimmedFimData = trimmer.withFileContext(TokenizerAwareContextComposerComposeFimDataClosure(request))
      .withFilePath { request.parameters.file.projectFilePathOrEmpty() }
      .withContextItems(TokenizerAwareContextComposerComposeFimDataClosure3(request))
      .buildRaw()

    return trimmedFimData to request.snapshot()
  }
}
