package org.jetbrains.completion.full.line.local.suggest.collector

import com.intellij.ml.inline.completion.impl.RawMLCompletionProposal
import org.jetbrains.completion.full.line.FullLineCompletionGenerator
import org.jetbrains.completion.full.line.GenerationProgress
import org.jetbrains.completion.full.line.language.BlockType
import org.jetbrains.completion.full.line.local.generation.generation.FullLineGenerationConfig
import org.jetbrains.completion.full.line.local.generation.model.remote.GrpcModelSessionWrapper
import org.jetbrains.completion.full.line.local.tokenizer.TokenizationContext
import org.jetbrains.completion.full.line.request.FullLineCompletionInput
import org.jetbrains.completion.full.line.request.FullLineRequest
import kotlin.math.exp
import kotlin.math.pow

/** One generated completion with its score. */
class FullLineCompletionVariant(val text: String, val score: Double) {
  fun convertToRawProposal(): RawMLCompletionProposal = RawMLCompletionProposal(text, score)
}

/**
 * Generates completions with a local model that runs in its native server.
 */
class FullLineLocalCompletionGenerator(
  private val session: GrpcModelSessionWrapper,
  private val tokenization: TokenizationContext,
) : FullLineCompletionGenerator {
  override val isAlive: Boolean get() = session.isAlive

  override fun shutdown() = session.shutdown()

  fun getMaxContextSize(): Int = session.modelSchema.maxContextSize

  /**
   * The model reads the meta information, the blocks in [config]'s order and the text before the caret, then
   * continues it. A single-line generation stops at the end of the line, a multi-line one at an empty line. Each
   * variant is cut at the first match of the terminate pattern, and dropped when it ends in stashed text or is empty.
   */
  fun generate(
    input: FullLineCompletionInput,
    requestSnapshot: FullLineRequest.Snapshot,
    progress: GenerationProgress,
    tokenization: TokenizationContext,
    config: FullLineGenerationConfig,
  ): List<FullLineCompletionVariant> {
    val tokenizer = tokenization.tokenizer
    val blocks = config.blocksOrder.map {
      when (it) {
        BlockType.FIM -> input.fimContext
        BlockType.RAG -> input.ragContext
        BlockType.RECENT -> input.recentContext
      }
    }
    val context = (listOf(input.metaInfo) + blocks + listOf(input.fileContext)).reduce(IntArray::plus)
    progress.contextInitialized = true
    val stopTokens = tokenizer.idsContaining(if (config.multiline) "\n\n" else "\n")
    val terminate = config.terminateRegex.takeIf { it.isNotEmpty() }?.toRegex()
    val stash = config.stashRegex.takeIf { it.isNotEmpty() }?.toRegex()
    return session.generate(context, config.numIterations, config.beamSize, stopTokens).mapNotNull { variant ->
      var text = tokenizer.decode(variant.tokens)
      terminate?.find(text)?.let { text = text.substring(0, it.range.last + 1) }
      text = text.take(config.generationOffsetLimit).trimEnd()
      if (text.isBlank() || stash?.let { text.endsWith(it.find(text)?.value ?: "\u0000") } == true) return@mapNotNull null
      val meanLogProb = if (variant.logProbs.isEmpty()) 0.0 else variant.logProbs.average()
      FullLineCompletionVariant(text, exp(meanLogProb) / (config.sizePenaltyBase + text.length).pow(config.sizePenaltyStrength))
    }.distinctBy { it.text }.sortedByDescending { it.score }
  }
}
