/*
 * Runs full-line code completion against a locally loaded model. A request first goes through
 * composeContext, which builds tokenized input from the editor, file, offset and the generator's
 * maximum context size. It logs a decoded view of that input and returns it together with a
 * request snapshot. getVariants then feeds that context to the generator on a dedicated dispatcher
 * and converts each result to a raw proposal. Generation settings come from the per-language model
 * settings, and the multiline flag switches iteration counts, beam size and terminate regex;
 * instances are built only by the companion factory.
 */
package org.jetbrains.completion.full.line.impl.providers

import com.intellij.codeInsight.inline.completion.logs.InlineCompletionLogsContainer
import com.intellij.ml.inline.completion.impl.RawMLCompletionProposal
import com.intellij.ml.inline.completion.impl.diagnostic.ContextMessage

import kotlin.time.measureTimedValue

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

import org.jetbrains.completion.full.line.GenerationProgress
import org.jetbrains.completion.full.line.LocalInferenceType
import org.jetbrains.completion.full.line.LocalModelDescriptor
import org.jetbrains.completion.full.line.impl.local.LocalGeneratorsCache
import org.jetbrains.completion.full.line.language.BlockType
import org.jetbrains.completion.full.line.language.ModelSettings
import org.jetbrains.completion.full.line.language.supporters.FullLineLanguageSupporter
import org.jetbrains.completion.full.line.local.generation.generation.FullLineGenerationConfig
import org.jetbrains.completion.full.line.local.generation.generation.FullLineInputBuilderConfig
import org.jetbrains.completion.full.line.local.suggest.collector.FullLineGenerationFacade
import org.jetbrains.completion.full.line.local.suggest.collector.FullLineLocalCompletionGenerator
import org.jetbrains.completion.full.line.local.utils.FLDispatchers
import org.jetbrains.completion.full.line.providers.FullLineCompletionClient
import org.jetbrains.completion.full.line.request.FullLineCompletionContext
import org.jetbrains.completion.full.line.request.FullLineCompletionInput
import org.jetbrains.completion.full.line.request.FullLineRequest
import org.jetbrains.completion.full.line.tokenizer.Tokenizer

class LocalFullLineCompletionClient private constructor(
  private val generation: FullLineGenerationFacade<FullLineLocalCompletionGenerator>,
  private val modelConfig: ModelSettings,
  internal val inferenceType: LocalInferenceType,
) : FullLineCompletionClient {
  override val name: String = "Local Full Line"

  override suspend fun composeContext(request: FullLineRequest): FullLineCompletionContext {
    val inputBuilder = generation.inputBuilder
    // The snapshot is taken once and stored in the returned context, so getVariants generates with
    // the same multiline flag that shaped the input here.
    val requestSnapshot = request.snapshot()
    val config = getInputBuilderConfig(requestSnapshot)
    // measureTimedValue yields both the built input and the elapsed assembly time, and that time
    // is reported in the context message.
    val (resultInput, timeToAssemble) = measureTimedValue {
      inputBuilder.build(
        request.parameters.editor,
        request.parameters.file,
        request.supporterHolder.language,
        request.parameters.offset,
        config,
        generation.generator.getMaxContextSize(),
        requestSnapshot.isMultilineEnabled
      )
    }
    val tokenizer = generation.tokenization.tokenizer
    // The file-context tokens are decoded back to text; the same prefix is logged as is and, with
    // a caret marker appended, becomes the fileContext item.
    val fileContentPrefix = tokenizer.decode(resultInput.fileContext)
    val filePath = request.parameters.file.virtualFile.path

    request.sessionLogger.fire {
      ContextMessage(
        timeToAssemble,
        fileContentPrefix,
        "",
        filePath,
        request.parameters.accurateLanguage,
        getContextMessageItems(resultInput, fileContentPrefix, filePath, tokenizer)
      )
    }

    return FullLineCompletionContext(resultInput, requestSnapshot)
  }

  /**
   * Always starts with the fileContext and metaInfo items, then adds one item per block listed in
   * modelConfig.blocksOrder whose token array is non-empty. Each item carries decoded text and its
   * token count. Example: an order of RAG then FIM with an empty RAG array yields three items:
   * fileContext, metaInfo and fim.
   */
  private fun getContextMessageItems(
    completionInput: FullLineCompletionInput,
    fileContentPrefix: String,
    filePath: String,
    tokenizer: Tokenizer,
  ): List<ContextMessage.Item> {
    val blocksMap: Map<BlockType, IntArray> = mapOf(
      BlockType.FIM to completionInput.fimContext,
      BlockType.RAG to completionInput.ragContext,
      BlockType.RECENT to completionInput.recentContext,
    )

    val contextMessageItems = mutableListOf(
      ContextMessage.Item(filePath, "fileContext", fileContentPrefix + "<caret>", completionInput.fileContext.size),
      ContextMessage.Item("metaInfo", "metaInfo", tokenizer.decode(completionInput.metaInfo), completionInput.metaInfo.size)
    )

    modelConfig.blocksOrder.forEach {
      // A block type in the order that is not FIM, RAG or RECENT gives null here and is skipped,
      // as is an empty array.
      val block = blocksMap[it]

      if (block != null && block.isNotEmpty()) {
        val type = it.name.lowercase()
        contextMessageItems.add(ContextMessage.Item(type, type, tokenizer.decode(block), block.size))
      }
    }
    return contextMessageItems
  }

  override suspend fun getVariants(
    context: FullLineCompletionContext,
    progress: GenerationProgress,
  ): List<RawMLCompletionProposal> {
    // Cancellation is checked before switching to the generation dispatcher, so an already
    // cancelled request never starts generating.
    currentCoroutineContext().ensureActive()
    val generator = generation.generator
    val requestSnapshot = context.requestSnapshot
    return withContext(FLDispatchers.localGeneration) {
      val result = generator.generate(context.completionInput, requestSnapshot, progress, generation.tokenization, getGenerationConfig(requestSnapshot))

      // Checked again after generate returns, so a request cancelled during generation skips
      // converting the results.
      ensureActive()
      result.map { it.convertToRawProposal() }
    }
  }

  /**
   * The multiline flag picks the terminate regex and is passed to the iteration, beam-size and
   * dynamic-iteration lookups. The dynamic threshold and minimum first-word probability are fixed
   * at 0.0, and the offset limit at 640.
   */
  internal fun getGenerationConfig(requestSnapshot: FullLineRequest.Snapshot): FullLineGenerationConfig =
    requestSnapshot.isMultilineEnabled.let {
      val terminateRegex = if (it) modelConfig.multiLineTerminateRegex else modelConfig.singleLineTerminateRegex
      FullLineGenerationConfig(
        blocksOrder = modelConfig.blocksOrder,
        numIterations = modelConfig.getNumIterations(it),
        beamSize = modelConfig.getBeamSize(it),
        sizePenaltyBase = modelConfig.lenBase,
        sizePenaltyStrength = modelConfig.lenPow,
        stashRegex = modelConfig.stashRegex,
        terminateRegex = terminateRegex,
        dynamicIterationThreshold = 0.0,
        dynamicIterations = modelConfig.getUseDynamicIterations(it),
        minFirstWordProbability = 0.0,
        multiline = it,
        generationOffsetLimit = 640,
      )
    }

  private fun getInputBuilderConfig(requestSnapshot: FullLineRequest.Snapshot): FullLineInputBuilderConfig =
    FullLineInputBuilderConfig(
      filename = requestSnapshot.filename,
    )

  companion object {
    @Deprecated("Specify that logsContainer is null explicitly. This method preserved to save compatibility with fast releases")
    fun create(localModelDescriptor: LocalModelDescriptor): FullLineCompletionClient? = create(localModelDescriptor, null)

    // Returns null when the cache gives no generator for the descriptor, or when the language has
    // no model settings. The return inside let exits create itself, not just the lambda.
    fun create(localModelDescriptor: LocalModelDescriptor, logsContainer: InlineCompletionLogsContainer?): FullLineCompletionClient? {
      val language = localModelDescriptor.language

      val localGeneratorsCache = LocalGeneratorsCache.getInstance()

      val generator = localGeneratorsCache.getGeneratorOrLoadAsync(localModelDescriptor, logsContainer)

      return generator?.let {
        val modelConfig = FullLineLanguageSupporter.modelSettingsFor(language) ?: return null
        LocalFullLineCompletionClient(it, modelConfig, localModelDescriptor.inferenceType)
      }
    }
  }
}
