package com.intellij.ml.inline.completion.impl.diagnostic

import com.intellij.codeInsight.inline.completion.InlineCompletionRequest
import com.intellij.lang.Language
import com.intellij.ml.inline.completion.impl.AnalyzedMLCompletionProposal
import com.intellij.ml.inline.completion.impl.MLCompletionProposal
import com.intellij.ml.inline.completion.impl.RawMLCompletionProposal
import com.intellij.ml.inline.completion.impl.control.ControlModelBypassReason
import com.intellij.ml.inline.completion.impl.control.ControlModelPrediction
import com.intellij.ml.inline.completion.impl.inline.MultiLineApplicabilityResult
import com.intellij.ml.inline.completion.impl.kit.SkipLocationReason
import com.intellij.ml.inline.completion.impl.postprocessing.filter.ProposalFilter
import com.intellij.ml.inline.completion.impl.postprocessing.transformer.DiagnosableProposalTransformer
import com.intellij.openapi.editor.Document
import com.intellij.psi.PsiFile
import java.time.Instant
import kotlin.time.Duration

/** The ML completion features whose sessions report diagnostics. */
enum class MLCompletionDiagnosticFeature(val featureId: String) {
  INLINE_COMPLETION("ml.inline.completion"),
}

/** What one step of a completion session reports. */
sealed interface SessionMessagePayload {
  val inlineCompletionFeature: MLCompletionDiagnosticFeature get() = MLCompletionDiagnosticFeature.INLINE_COMPLETION
}

/** Which cache answered. */
enum class PluginCacheType { Raw, Analyzed }

data class AddCachedProposals(val proposals: List<MLCompletionProposal>, val pluginCacheType: PluginCacheType) : SessionMessagePayload

/** Proposals after analysis; the duration is in milliseconds. */
data class Analyzed(val proposals: List<AnalyzedMLCompletionProposal>, val duration: Long) : SessionMessagePayload

data class AnalyzedFilteringCompleted(val proposals: List<AnalyzedMLCompletionProposal>, val duration: Duration) : SessionMessagePayload

data class CaretCustomLanguage(val language: Language) : SessionMessagePayload

data class ClientSelected(val name: String?) : SessionMessagePayload

data class CompletionInvoked(val request: InlineCompletionRequest, val timestamp: Instant, val experimentGroup: Int? = null) : SessionMessagePayload

/** The context a model call was given. */
data class ContextMessage(
  val timeToAssemble: Duration,
  val prefix: String,
  val suffix: String,
  val filepath: String,
  val language: Language?,
  val items: List<Item>,
  val prompt: String? = null,
) : SessionMessagePayload {
  /** One piece of context: the file it came from, its type, its text and its size in tokens. */
  data class Item(val filepath: String, val type: String, val content: String, val tokenCount: Int)
}

data class FilterModelForced(val ignoredBypassReason: ControlModelBypassReason) : SessionMessagePayload

/** What the filter model decided about the top proposal. */
sealed class FilterModelOutcome : SessionMessagePayload {
  abstract val isPass: Boolean
  abstract val suggestion: String
  abstract val prediction: ControlModelPrediction?
  abstract val duration: Duration
  abstract val threshold: Threshold?

  val responseDescription: String get() = "pass: $isPass, score: ${prediction?.score}, threshold: ${threshold?.value}"

  sealed class Threshold {
    abstract val value: Double

    data class FromModel(override val value: Double) : Threshold()
    data class Explicit(override val value: Double, val fromModel: Double) : Threshold()
  }

  data class Bypassed(
    val bypassReason: ControlModelBypassReason,
    override val isPass: Boolean,
    override val suggestion: String,
    override val prediction: ControlModelPrediction? = null,
    override val duration: Duration = Duration.ZERO,
    override val threshold: Threshold? = null,
  ) : FilterModelOutcome()

  data class Used(
    override val isPass: Boolean,
    override val suggestion: String,
    override val prediction: ControlModelPrediction?,
    override val duration: Duration,
    override val threshold: Threshold?,
  ) : FilterModelOutcome()
}

/** What the trigger model decided about a request. */
sealed class TriggerModelOutcome : SessionMessagePayload {
  abstract val isPass: Boolean
  abstract val prediction: ControlModelPrediction?
  abstract val duration: Duration
  abstract val threshold: Threshold?

  sealed class Threshold {
    abstract val value: Double

    data class FromModel(override val value: Double) : Threshold()
    data class Explicit(override val value: Double, val fromModel: Double) : Threshold()
  }

  data class Bypassed(
    val bypassReason: ControlModelBypassReason,
    override val isPass: Boolean,
    override val prediction: ControlModelPrediction? = null,
    override val duration: Duration = Duration.ZERO,
    override val threshold: Threshold? = null,
  ) : TriggerModelOutcome()

  data class Used(
    override val isPass: Boolean,
    override val prediction: ControlModelPrediction?,
    override val duration: Duration,
    override val threshold: Threshold?,
  ) : TriggerModelOutcome()
}

data class FilteredRaw(val items: Map<RawMLCompletionProposal, List<ProposalFilter>>) : SessionMessagePayload {
  val failures: Map<RawMLCompletionProposal, List<Class<out ProposalFilter>>> get() = items.proposalFailures()
}

data class FilteredAnalyzed(val items: Map<AnalyzedMLCompletionProposal, List<ProposalFilter>>) : SessionMessagePayload {
  val failures: Map<AnalyzedMLCompletionProposal, List<Class<out ProposalFilter>>> get() = items.proposalFailures()
}

data class Grouped(val groups: Map<RawMLCompletionProposal, List<RawMLCompletionProposal>>, val duration: Duration) : SessionMessagePayload

object IncompatibleUxMode : SessionMessagePayload

object InlineCompletionFinished : SessionMessagePayload

object IsComment : SessionMessagePayload

object SilentCompletion : SessionMessagePayload

data class JsonSchemaLength(val schemaLength: Int) : SessionMessagePayload

/** What one transformer changed. */
sealed class Mapper : SessionMessagePayload {
  abstract val mapperDiagnostics: DiagnosableProposalTransformer.MapperDiagnostics
}

data class MapperRaw(override val mapperDiagnostics: DiagnosableProposalTransformer.MapperDiagnostics) : Mapper()

data class MapperAnalyzed(override val mapperDiagnostics: DiagnosableProposalTransformer.MapperDiagnostics) : Mapper()

/** Proposals before and after all transformers. */
sealed class Mappings : SessionMessagePayload {
  abstract val before: List<MLCompletionProposal>
  abstract val after: List<MLCompletionProposal>
  abstract val duration: Duration
}

data class MappingsRaw(override val before: List<RawMLCompletionProposal>, override val after: List<RawMLCompletionProposal>, override val duration: Duration) :
  Mappings()

data class MappingsAnalyzed(
  override val before: List<AnalyzedMLCompletionProposal>,
  override val after: List<AnalyzedMLCompletionProposal>,
  override val duration: Duration,
) : Mappings()

data class ModelInferred(val generationId: Long, val duration: Duration, val modelName: String? = null) : SessionMessagePayload

data class MultilineApplicability(val result: MultiLineApplicabilityResult) : SessionMessagePayload

/** The text around the caret that a proposal is previewed in. */
data class PreviewContext(val prefix: String, val suffix: String, val language: Language)

data class PipelineStartsWith(val proposals: List<RawMLCompletionProposal>, val previewContext: PreviewContext?) : SessionMessagePayload

data class ProposalForFilterModel(val proposal: AnalyzedMLCompletionProposal, val document: Document, val offset: Int, val originalFile: PsiFile) :
  SessionMessagePayload

data class RawFilteringCompleted(val proposals: List<RawMLCompletionProposal>, val duration: Duration) : SessionMessagePayload

data class ResultProposals(val proposals: List<MLCompletionProposal>, val timestamp: Instant) : SessionMessagePayload

data class SkipReason(val reason: SkipLocationReason) : SessionMessagePayload
