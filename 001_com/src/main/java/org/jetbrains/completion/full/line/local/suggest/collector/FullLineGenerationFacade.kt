package org.jetbrains.completion.full.line.local.suggest.collector

import org.jetbrains.completion.full.line.FullLineCompletionGenerator
import org.jetbrains.completion.full.line.local.generation.generation.FullLineInputBuilder
import org.jetbrains.completion.full.line.local.tokenizer.TokenizationContext

/**
 * A loaded model with what builds its input: the generator, the tokenizer and the input builder share one
 * tokenization.
 */
class FullLineGenerationFacade<G : FullLineCompletionGenerator>(val generator: G, val tokenization: TokenizationContext) {
  val inputBuilder: FullLineInputBuilder = FullLineInputBuilder(tokenization)
}
