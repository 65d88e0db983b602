/*
 * Returns a fixed list of streamed proposals as finished completions, whatever the request.
 */
package org.jetbrains.completion.full.line.impl.providers

import com.intellij.ml.inline.completion.impl.RawMLCompletionProposal
import com.intellij.ml.inline.completion.impl.StreamingProposal
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.toList
import org.jetbrains.completion.full.line.GenerationProgress
import org.jetbrains.completion.full.line.providers.FullLineCompletionClient
import org.jetbrains.completion.full.line.request.FullLineCompletionContext
import org.jetbrains.completion.full.line.request.FullLineCompletionInput
import org.jetbrains.completion.full.line.request.FullLineRequest

/**
 * Serves the proposals given at construction for every request.
 */
internal class MockedFullLineCompletionClient(private val proposals: List<StreamingProposal>) : FullLineCompletionClient {
  override val name = "Mocked Local by Diagnostics"

  override suspend fun composeContext(request: FullLineRequest): FullLineCompletionContext {
    // The input stays empty because getVariants never reads the context.
    return FullLineCompletionContext(FullLineCompletionInput.empty, request.snapshot())
  }

  override suspend fun getVariants(
    context: FullLineCompletionContext,
    progress: GenerationProgress
  ): List<RawMLCompletionProposal> {
    // Each proposal's data flow is collected to its end and its pieces are joined with no
    // separator, so chunks "fo" and "o" give "foo", always scored 0.99.
    return proposals.map {
      RawMLCompletionProposal(
        it.data.map { data -> data.proposal }.toList().joinToString(""), 0.99
      )
    }
  }
}
