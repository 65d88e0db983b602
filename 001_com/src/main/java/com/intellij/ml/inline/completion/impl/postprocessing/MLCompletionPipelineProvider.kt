package com.intellij.ml.inline.completion.impl.postprocessing

import com.intellij.ml.inline.completion.impl.MLCompletionRequest
import com.intellij.ml.inline.completion.impl.configuration.RedCodePolicy
import com.intellij.ml.inline.completion.impl.lock.completionPipelineReadAction
import com.intellij.ml.inline.completion.impl.postprocessing.analyzer.SequentialProposalsAnalyzer
import com.intellij.ml.inline.completion.impl.postprocessing.filter.HighEntropyFilter
import com.intellij.ml.inline.completion.impl.postprocessing.filter.ProhibitedPatternsFilter
import com.intellij.ml.inline.completion.impl.postprocessing.filter.ProposalFilter
import com.intellij.ml.inline.completion.impl.postprocessing.filter.RedCodeFilter
import com.intellij.ml.inline.completion.impl.postprocessing.filter.SecretFilters
import com.intellij.ml.inline.completion.impl.postprocessing.grouper.RawProposalsGrouper
import com.intellij.ml.inline.completion.impl.postprocessing.transformer.ProposalTransformer
import com.intellij.openapi.util.TextRange
import org.jetbrains.annotations.ApiStatus

/**
 * Builds the post-processing pipeline of a request. Hard filters (secrets, high-entropy strings, prohibited words and
 * patterns) always apply; soft filters (red code and what the provider adds) can be relaxed.
 */
@ApiStatus.Internal
abstract class MLCompletionPipelineProvider(private val request: MLCompletionRequest) {
  abstract val redCodePolicy: RedCodePolicy

  open val maxSuggestionsForAnalysis: Int get() = 1

  /** When true, proposals rejected only by soft filters are still shown. */
  open val relaxedFilters: Boolean get() = request.languageKit.languageSettings.muteFilters

  open val analyzer: SequentialProposalsAnalyzer
    get() = SequentialProposalsAnalyzer(request.languageKit, request.parameters, request.sessionLogger, redCodePolicy)

  open fun patchSoftFilters(filters: MutableList<ProposalFilter>, lastLine: String) {}

  open fun patchHardFilters(filters: MutableList<ProposalFilter>, lastLine: String) {}

  suspend fun provide(): MLCompletionPostprocessingPipeline {
    val parameters = request.parameters
    // The text of the caret's line before the caret, so patterns crossing the caret are found.
    val lastLine = completionPipelineReadAction(parameters.editor) {
      val document = parameters.editor.document
      document.getText(TextRange(document.getLineStartOffset(document.getLineNumber(parameters.offset)), parameters.offset))
    }
    val configurator = request.languageKit.pipelineConfigurator
    val hardFilters = mutableListOf<ProposalFilter>(
      ProhibitedPatternsFilter(lastLine),
      HighEntropyFilter.Base64(lastLine),
      HighEntropyFilter.Hex(lastLine),
    )
    hardFilters += SecretFilters.all(lastLine)
    patchHardFilters(hardFilters, lastLine)
    configurator.configureHardFilters(hardFilters, parameters)
    val softFilters = mutableListOf<ProposalFilter>(RedCodeFilter(redCodePolicy))
    patchSoftFilters(softFilters, lastLine)
    configurator.configureSoftFilters(softFilters, parameters)
    val transformers = mutableListOf<ProposalTransformer>()
    configurator.configureRawTransformers(transformers, parameters)
    return MLCompletionPostprocessingPipeline(
      softFilters, hardFilters, relaxedFilters, transformers, RawProposalsGrouper.BY_TEXT, analyzer, maxSuggestionsForAnalysis, request.sessionLogger,
    )
  }
}
