package com.intellij.ml.inline.completion.impl.postprocessing

import com.intellij.ml.inline.completion.impl.AnalyzedMLCompletionProposal
import com.intellij.ml.inline.completion.impl.MLCompletionRequest
import com.intellij.ml.inline.completion.impl.RawMLCompletionProposal
import com.intellij.ml.inline.completion.impl.diagnostic.AnalyzedFilteringCompleted
import com.intellij.ml.inline.completion.impl.diagnostic.FilteredAnalyzed
import com.intellij.ml.inline.completion.impl.diagnostic.FilteredRaw
import com.intellij.ml.inline.completion.impl.diagnostic.Grouped
import com.intellij.ml.inline.completion.impl.diagnostic.MapperAnalyzed
import com.intellij.ml.inline.completion.impl.diagnostic.MapperRaw
import com.intellij.ml.inline.completion.impl.diagnostic.MappingsAnalyzed
import com.intellij.ml.inline.completion.impl.diagnostic.MappingsRaw
import com.intellij.ml.inline.completion.impl.diagnostic.PipelineStartsWith
import com.intellij.ml.inline.completion.impl.diagnostic.PreviewContext
import com.intellij.ml.inline.completion.impl.diagnostic.RawFilteringCompleted
import com.intellij.ml.inline.completion.impl.diagnostic.ResultProposals
import com.intellij.ml.inline.completion.impl.diagnostic.SessionMessagePayload
import com.intellij.ml.inline.completion.impl.postprocessing.filter.ProposalFilter
import com.intellij.ml.inline.completion.impl.postprocessing.transformer.DiagnosableProposalTransformer
import com.intellij.openapi.util.TextRange
import java.time.Instant
import kotlin.time.Duration

/** Applies the pipeline's raw transformers in order; a proposal a transformer empties is dropped. */
internal class MLCompletionPostprocessingPipelineTransformRawClosure2x1(
  private val proposals: List<RawMLCompletionProposal>,
  private val pipeline: MLCompletionPostprocessingPipeline,
) : () -> List<RawMLCompletionProposal> {
  override fun invoke(): List<RawMLCompletionProposal> =
    pipeline.rawTransformers.fold(proposals) { acc, transformer -> acc.map { transformer.transform(it) }.filter { it.suggestion.isNotEmpty() } }
}

/** Applies the same transformers to the analyzed proposals. */
internal class MLCompletionPostprocessingPipelineTransformAnalyzedClosure2x1(
  private val proposals: List<AnalyzedMLCompletionProposal>,
  private val pipeline: MLCompletionPostprocessingPipeline,
) : () -> List<AnalyzedMLCompletionProposal> {
  override fun invoke(): List<AnalyzedMLCompletionProposal> =
    pipeline.rawTransformers.fold(proposals) { acc, transformer -> acc.map { transformer.transform(it) } }
}

internal class MLCompletionPostprocessingPipelineOnRawTransformationsFinishedClosure(
  private val original: List<RawMLCompletionProposal>,
  private val transformed: List<RawMLCompletionProposal>,
  private val duration: Duration,
) : () -> SessionMessagePayload {
  override fun invoke(): SessionMessagePayload = MappingsRaw(original, transformed, duration)
}

internal class MLCompletionPostprocessingPipelineOnRawTransformationsFinishedClosure2x1(private val transformer: DiagnosableProposalTransformer) :
  () -> SessionMessagePayload {
  override fun invoke(): SessionMessagePayload = MapperRaw(transformer.diagnostics)
}

internal class MLCompletionPostprocessingPipelineOnAnalyzedTransformationsFinishedClosure(
  private val original: List<AnalyzedMLCompletionProposal>,
  private val transformed: List<AnalyzedMLCompletionProposal>,
  private val duration: Duration,
) : () -> SessionMessagePayload {
  override fun invoke(): SessionMessagePayload = MappingsAnalyzed(original, transformed, duration)
}

internal class MLCompletionPostprocessingPipelineOnAnalyzedTransformationsFinishedClosure2x1(private val transformer: DiagnosableProposalTransformer) :
  () -> SessionMessagePayload {
  override fun invoke(): SessionMessagePayload = MapperAnalyzed(transformer.diagnostics)
}

internal class MLCompletionPostprocessingPipelineGroupClosure2(
  private val groups: Map<RawMLCompletionProposal, List<RawMLCompletionProposal>>,
  private val duration: Duration,
) : () -> SessionMessagePayload {
  override fun invoke(): SessionMessagePayload = Grouped(groups, duration)
}

/** Reports how many raw proposals passed every filter. */
internal class MLCompletionPostprocessingPipelineFilterRawProposalsClosure3(
  private val filtered: Map<RawMLCompletionProposal, List<ProposalFilter>>,
  private val duration: Duration,
) : () -> SessionMessagePayload {
  override fun invoke(): SessionMessagePayload = RawFilteringCompleted(filtered.filterValues { it.isEmpty() }.keys.toList(), duration)
}

internal class MLCompletionPostprocessingPipelineFilterAnalyzedProposalsClosure3(
  private val filtered: Map<AnalyzedMLCompletionProposal, List<ProposalFilter>>,
  private val duration: Duration,
) : () -> SessionMessagePayload {
  override fun invoke(): SessionMessagePayload = AnalyzedFilteringCompleted(filtered.filterValues { it.isEmpty() }.keys.toList(), duration)
}

internal class MLCompletionPostprocessingPipelineFilterRawFailuresClosure : suspend (ProposalFilter, RawMLCompletionProposal) -> Boolean {
  override suspend fun invoke(filter: ProposalFilter, proposal: RawMLCompletionProposal): Boolean = filter.checkRaw(proposal)
}

internal class MLCompletionPostprocessingPipelineFilterAnalyzedFailuresClosure : suspend (ProposalFilter, AnalyzedMLCompletionProposal) -> Boolean {
  override suspend fun invoke(filter: ProposalFilter, proposal: AnalyzedMLCompletionProposal): Boolean = filter.checkAnalyzed(proposal)
}

internal class MLCompletionPostprocessingPipelineFilterRawClosure2(private val items: Map<RawMLCompletionProposal, List<ProposalFilter>>) :
  () -> SessionMessagePayload {
  override fun invoke(): SessionMessagePayload = FilteredRaw(items)
}

internal class MLCompletionPostprocessingPipelineFilterAnalyzedClosure2(private val items: Map<AnalyzedMLCompletionProposal, List<ProposalFilter>>) :
  () -> SessionMessagePayload {
  override fun invoke(): SessionMessagePayload = FilteredAnalyzed(items)
}

internal class MLCompletionPostprocessingPipelineRunClosure2(private val chosen: AnalyzedMLCompletionProposal) : () -> SessionMessagePayload {
  override fun invoke(): SessionMessagePayload = ResultProposals(listOf(chosen), Instant.now())
}

/** A cached proposal that matched exactly is the session's result as it is. */
internal class MLCompletionPostprocessingPipelineRunForExactMatchCachedClosure2x1(private val proposal: AnalyzedMLCompletionProposal) :
  () -> SessionMessagePayload {
  override fun invoke(): SessionMessagePayload = ResultProposals(listOf(proposal), Instant.now())
}

/** The text around the caret that previews show a proposal in. */
internal class MLCompletionPostprocessingPipelineOnPipelineStartPreviewContextClosure(private val request: MLCompletionRequest) : () -> PreviewContext? {
  override fun invoke(): PreviewContext? {
    val parameters = request.parameters
    val document = parameters.editor.document
    if (parameters.offset > document.textLength) return null
    return PreviewContext(
      document.getText(TextRange(0, parameters.offset)),
      document.getText(TextRange(parameters.offset, document.textLength)),
      parameters.accurateLanguage,
    )
  }
}

internal class MLCompletionPostprocessingPipelineOnPipelineStartClosure2(
  private val proposals: List<RawMLCompletionProposal>,
  private val previewContext: PreviewContext?,
) : () -> SessionMessagePayload {
  override fun invoke(): SessionMessagePayload = PipelineStartsWith(proposals, previewContext)
}
