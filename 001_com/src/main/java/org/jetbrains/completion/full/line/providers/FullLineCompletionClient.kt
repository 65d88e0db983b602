package org.jetbrains.completion.full.line.providers

import com.intellij.ml.inline.completion.execution.MLCompletionClient
import com.intellij.ml.inline.completion.impl.RawMLCompletionProposal
import org.jetbrains.completion.full.line.GenerationProgress
import org.jetbrains.completion.full.line.request.FullLineCompletionContext
import org.jetbrains.completion.full.line.request.FullLineRequest

/**
 * A model that completes full lines locally.
 */
interface FullLineCompletionClient : MLCompletionClient<FullLineCompletionContext, FullLineRequest> {
  override suspend fun composeContext(request: FullLineRequest): FullLineCompletionContext

  suspend fun getVariants(context: FullLineCompletionContext, progress: GenerationProgress): List<RawMLCompletionProposal>

  companion object
}
