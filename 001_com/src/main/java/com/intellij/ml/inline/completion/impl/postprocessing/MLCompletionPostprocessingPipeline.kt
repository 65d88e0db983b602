/*
 * Turns raw model completion proposals into at most one analyzed proposal, through a fixed chain
 * of stages driven by run: raw transformation, grouping of similar proposals, filtering, analysis
 * of a capped prefix, transformation of the analyzed results, a second filtering, and a
 * filter-model check on the top survivor. Each stage is timed with measureTimedValue and reported
 * through the shared session logger. Filters are split into soft and hard: while soft filters are
 * muted, a proposal that fails only soft filters still passes. Both transformation stages go
 * through the editor's completionPipelineReadAction.
 */
package com.intellij.ml.inline.completion.impl.postprocessing

import com.intellij.ml.inline.completion.impl.AnalyzedMLCompletionProposal
import com.intellij.ml.inline.completion.impl.MLCompletionParameters
import com.intellij.ml.inline.completion.impl.MLCompletionProposal
import com.intellij.ml.inline.completion.impl.MLCompletionProposalsDetails
import com.intellij.ml.inline.completion.impl.MLCompletionRequest
import com.intellij.ml.inline.completion.impl.RawMLCompletionProposal
import com.intellij.ml.inline.completion.impl.control.filter.FilterModelManager
import com.intellij.ml.inline.completion.impl.diagnostic.MLCompletionSessionEventsReporter
import com.intellij.ml.inline.completion.impl.lock.completionPipelineReadAction
import com.intellij.ml.inline.completion.impl.postprocessing.analyzer.SequentialProposalsAnalyzer
import com.intellij.ml.inline.completion.impl.postprocessing.filter.ProposalFilter
import com.intellij.ml.inline.completion.impl.postprocessing.grouper.RawProposalsGrouper
import com.intellij.ml.inline.completion.impl.postprocessing.transformer.DiagnosableProposalTransformer
import com.intellij.ml.inline.completion.impl.postprocessing.transformer.ProposalTransformer
import org.jetbrains.annotations.ApiStatus
import kotlin.time.Duration
import kotlin.time.measureTimedValue

/**
 * hardFilters is kept as its own field, next to the merged filters list, so that hasHardFailure
 * can tell which failures muting cannot override; maxSuggestionsForAnalysis caps how many
 * proposals reach the analyzer.
 */
@ApiStatus.Internal
class MLCompletionPostprocessingPipeline(
  softFilters: List<ProposalFilter>,
  private val hardFilters: List<ProposalFilter>,
  private val muteSoftFilters: Boolean,
  internal val rawTransformers: List<ProposalTransformer>,
  private val grouper: RawProposalsGrouper,
  private val analyzer: SequentialProposalsAnalyzer,
  private val maxSuggestionsForAnalysis: Int,
  private val sessionLogger: MLCompletionSessionEventsReporter,
) {

  /**
   * Soft filters come first, so each failure list shows soft failures before hard ones. Severity
   * is decided by membership in hardFilters, not by position.
   */
  private val filters: List<ProposalFilter> = softFilters + hardFilters

  private suspend fun transformRaw(
    parameters: MLCompletionParameters,
    proposals: List<RawMLCompletionProposal>,
  ): List<RawMLCompletionProposal> {
    val (result, duration) = measureTimedValue {
      parameters.editor.completionPipelineReadAction(MLCompletionPostprocessingPipelineTransformRawClosure2x1(proposals, this))
    }
    // The event gets both the input and output lists, so the logger can compare what the
    // transformers changed.
    onRawTransformationsFinished(proposals, result, duration)
    return result
  }

  private fun onRawTransformationsFinished(
    original: List<RawMLCompletionProposal>,
    transformed: List<RawMLCompletionProposal>,
    duration: Duration,
  ) {
    sessionLogger.fire(MLCompletionPostprocessingPipelineOnRawTransformationsFinishedClosure(original, transformed, duration))
    // Each diagnosable transformer gets its own event, fired after the summary event.
    rawTransformers.filterIsInstance<DiagnosableProposalTransformer>().forEach {
      sessionLogger.fire(MLCompletionPostprocessingPipelineOnRawTransformationsFinishedClosure2x1(it))
    }
  }

  private fun group(proposals: List<RawMLCompletionProposal>): List<RawMLCompletionProposal> {
    val (value, duration) = measureTimedValue { grouper.groupSimilar(proposals) }
    sessionLogger.fire(MLCompletionPostprocessingPipelineGroupClosure2(value, duration))
    // Only the map keys go on as representatives; the grouped members are only reported. The order
    // that follows is the key iteration order of the grouper's map.
    return value.keys.toList()
  }

  /**
   * Compares by equality. A filter found in both the soft and hard lists therefore counts as hard,
   * and its failure is never muted.
   */
  private fun List<ProposalFilter>.hasHardFailure() = any { it in hardFilters }

  // keeps proposals without failures, or with only soft failures while soft filters are muted
  private fun <T : MLCompletionProposal> Map<out T, List<ProposalFilter>>.selectValidProposals() = mapNotNull { (proposal, failedFilters) ->
    proposal.takeIf { failedFilters.isEmpty() || (muteSoftFilters && !failedFilters.hasHardFailure()) }
  }

  /**
   * Returns every proposal, including failing ones, each with the filters it failed. run drops
   * failures afterwards through selectValidProposals.
   */
  private suspend fun filterRawProposals(groupedProposals: List<RawMLCompletionProposal>): Map<RawMLCompletionProposal, List<ProposalFilter>> {
    val (filteredProposals, duration) = measureTimedValue { filterRaw(groupedProposals) }
    sessionLogger.fire(MLCompletionPostprocessingPipelineFilterRawProposalsClosure3(filteredProposals, duration))
    return filteredProposals
  }

  /**
   * Fires an untimed event with the failure map; filterRawProposals then fires a second, timed
   * event.
   */
  private suspend fun filterRaw(items: List<RawMLCompletionProposal>): Map<RawMLCompletionProposal, List<ProposalFilter>> =
    items.processWith(filters, MLCompletionPostprocessingPipelineFilterRawFailuresClosure()).also {
      sessionLogger.fire(MLCompletionPostprocessingPipelineFilterRawClosure2(it))
    }

  internal suspend fun analyzeProposals(rawProposals: List<RawMLCompletionProposal>): List<AnalyzedMLCompletionProposal> {
    // take returns the whole list when it is shorter than the cap. A cap of 0 hands the analyzer
    // an empty list, and a negative cap makes take throw IllegalArgumentException.
    val proposalsForAnalysis = rawProposals.take(maxSuggestionsForAnalysis)
    return analyzer.analyze(proposalsForAnalysis)
  }

  private suspend fun transformAnalyzed(
    parameters: MLCompletionParameters,
    proposals: List<AnalyzedMLCompletionProposal>,
  ): List<AnalyzedMLCompletionProposal> {
    val (result, duration) = measureTimedValue {
      parameters.editor.completionPipelineReadAction(MLCompletionPostprocessingPipelineTransformAnalyzedClosure2x1(proposals, this))
    }
    onAnalyzedTransformationsFinished(proposals, result, duration)
    return result
  }

  private fun onAnalyzedTransformationsFinished(
    original: List<AnalyzedMLCompletionProposal>,
    transformed: List<AnalyzedMLCompletionProposal>,
    duration: Duration,
  ) {
    sessionLogger.fire(MLCompletionPostprocessingPipelineOnAnalyzedTransformationsFinishedClosure(original, transformed, duration))
    rawTransformers.filterIsInstance<DiagnosableProposalTransformer>().forEach {
      sessionLogger.fire(MLCompletionPostprocessingPipelineOnAnalyzedTransformationsFinishedClosure2x1(it))
    }
  }

  private suspend fun filterAnalyzedProposals(analyzed: List<AnalyzedMLCompletionProposal>): Map<AnalyzedMLCompletionProposal, List<ProposalFilter>> {
    val (value, duration) = measureTimedValue { filterAnalyzed(analyzed) }
    sessionLogger.fire(MLCompletionPostprocessingPipelineFilterAnalyzedProposalsClosure3(value, duration))
    return value
  }

  private suspend fun filterAnalyzed(items: List<AnalyzedMLCompletionProposal>): Map<AnalyzedMLCompletionProposal, List<ProposalFilter>> =
    items.processWith(filters, MLCompletionPostprocessingPipelineFilterAnalyzedFailuresClosure()).also {
      sessionLogger.fire(MLCompletionPostprocessingPipelineFilterAnalyzedClosure2(it))
    }

  private suspend fun processFilterModel(
    filteredAnalyzed: List<AnalyzedMLCompletionProposal>,
    request: MLCompletionRequest,
  ): AnalyzedMLCompletionProposal? {
    // Only the first surviving proposal is considered, so the order left by the analyzer and the
    // transformers decides which proposal is chosen.
    val topProposal = filteredAnalyzed.firstOrNull() ?: return null
    if (MLCompletionProposalsDetails.EXTERNAL_MODEL_MARKER in topProposal.details) return topProposal // external model proposals skip the filter model
    val filterModelManager = FilterModelManager(sessionLogger, request.languageKit.filterModelService)
    val shallPass = filterModelManager.shallPass(topProposal, request)
    // While soft filters are muted, the model's verdict is ignored and the top proposal is
    // returned anyway, so the filter model behaves like a soft filter.
    return topProposal.takeIf { shallPass || muteSoftFilters }
  }

  suspend fun run(
    proposals: List<RawMLCompletionProposal>,
    request: MLCompletionRequest,
  ): List<AnalyzedMLCompletionProposal> {
    // Empty input returns before onPipelineStart, so no start event is fired.
    if (proposals.isEmpty()) return emptyList()

    onPipelineStart(proposals, request)

    val parameters = request.parameters
    val transformedRaw = transformRaw(parameters, proposals)
    val groupedProposals = group(transformedRaw)
    // Example with soft filter S and hard filter H: a proposal failing only S is kept when muted
    // and dropped otherwise, and a proposal failing H is always dropped.
    val rawFilteredProposals = filterRawProposals(groupedProposals).selectValidProposals()
    val analyzed = analyzeProposals(rawFilteredProposals)
    val analyzedTransformed = transformAnalyzed(parameters, analyzed)
    val filteredAnalyzed = filterAnalyzedProposals(analyzedTransformed).selectValidProposals()
    // Null means that no proposal survived the filters or that the filter model rejected the top
    // one.
    val chosen = processFilterModel(filteredAnalyzed, request) ?: return emptyList()
    sessionLogger.fire(MLCompletionPostprocessingPipelineRunClosure2(chosen))

    // The result never has more than one element.
    return listOf(chosen)
  }

  private suspend fun onPipelineStart(
    proposals: List<RawMLCompletionProposal>,
    request: MLCompletionRequest,
  ) {
    // The preview context is built inside the read action and then only passed to the start event.
    val previewContext = request.parameters.editor.completionPipelineReadAction(
      MLCompletionPostprocessingPipelineOnPipelineStartPreviewContextClosure(request)
    )
    sessionLogger.fire(MLCompletionPostprocessingPipelineOnPipelineStartClosure2(proposals, previewContext))
  }

  @Deprecated(message = "Will be inlined soon")
  suspend fun runForExactMatchCached(proposal: AnalyzedMLCompletionProposal): AnalyzedMLCompletionProposal {
    sessionLogger.fire(MLCompletionPostprocessingPipelineRunForExactMatchCachedClosure2x1(proposal))
    return proposal
  }

  /**
   * Every filter is run on every proposal, without stopping at the first failure. Each proposal
   * maps to the filters whose predicate returned false, in filter order, and an empty list means
   * it passed. Because associateWith builds the map, equal proposals collapse into one key, and
   * the last one's result wins.
   */
  private suspend fun <T : MLCompletionProposal> List<T>.processWith(
    filters: Iterable<ProposalFilter>,
    predicate: suspend ProposalFilter.(T) -> Boolean
  ): Map<T, List<ProposalFilter>> =
    associateWith { proposal ->
      filters.filter { !it.predicate(proposal) }
    }
}
