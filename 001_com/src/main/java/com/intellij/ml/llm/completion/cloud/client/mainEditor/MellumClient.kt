/*
 * Requests inline code completions from a cloud completion task and turns the streamed reply into
 * one streaming proposal. composeContext builds the prompt context from the editor request.
 * getVariants converts that context into task parameters, sends them over the network, and passes
 * the resulting text stream to processMessages. processMessages keeps per-proposal state in atomic
 * references: the latest completion and filter messages, the stop reason and the model family. It
 * hands that state to the flow that produces the proposal. processMessagesReadyForEmit and
 * buildDetailsHolder are internal helpers that decide when a completion may go out and collect its
 * diagnostic details.
 */
package com.intellij.ml.llm.completion.cloud.client.mainEditor

import ai.grazie.gen.tasks.code.complete.mellum.CodeCompleteMellumTaskParams
import ai.grazie.model.task.data.v3.TaskStreamText
import com.intellij.codeInsight.inline.completion.InlineCompletionEvent
import com.intellij.ml.inline.completion.impl.ControlModelState
import com.intellij.ml.inline.completion.impl.DetailsHolder
import com.intellij.ml.inline.completion.impl.MLCompletionProposalsDetails
import com.intellij.ml.inline.completion.impl.StreamingProposal
import com.intellij.ml.inline.completion.impl.diagnostic.CloudSkipReason
import com.intellij.ml.inline.completion.impl.diagnostic.CloudStopReason
import com.intellij.ml.inline.completion.impl.diagnostic.CloudTruncateReason
import com.intellij.ml.inline.completion.impl.logs.mlApi.TokensInfo
import com.intellij.ml.inline.completion.utils.CompletionStreamingUtils
import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest
import com.intellij.ml.llm.completion.cloud.context.mainEditor.CloudCompletionContext
import com.intellij.ml.llm.completion.cloud.context.mainEditor.SimpleCloudCompletionTokenizer
import com.intellij.ml.llm.completion.cloud.context.mainEditor.TokenizerAwareContextComposer
import com.intellij.ml.llm.completion.cloud.context.mainEditor.toCloudContext
import com.intellij.ml.llm.completion.cloud.execution.CloudCompletionTokenMetrics
import com.intellij.ml.llm.completion.cloud.kit.universal.MellumRouting
import com.intellij.ml.llm.completion.impl.CloudCompletionMellumNetworkImpl
import com.intellij.openapi.components.service
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.Json

object MellumClient : MainEditorCloudCompletionClient {
  override val name: String
    get() = "Mellum"

  /**
   * Builds the context with a tokenizer-aware composer, given a simple tokenizer and the fixed
   * limits 8000 and 12, then pairs the composed lines with the request snapshot that compose also
   * returns.
   */
  override suspend fun composeContext(request: CloudCompletionRequest): CloudCompletionContext {
    val (lines, snapshot) = TokenizerAwareContextComposer(
      SimpleCloudCompletionTokenizer(),
      8000,
      12
    ).compose(request)
    return lines.toCloudContext(snapshot)
  }

  override suspend fun getVariants(
    context: CloudCompletionContext,
  ): List<StreamingProposal> {
    // The task call carries the project from the request snapshot and the control-model mode read
    // from the language settings. The wrapped stream is then checked with assertCollectedOnce
    // inside the CompletionStreamingUtils scope.
    val response = with(CompletionStreamingUtils) {
      MellumClientGetVariantsInlinedFilterIsInstanceClosure(
        CloudCompletionMellumNetworkImpl.sendMellumCompletionTask(
          context.requestSnapshot.project,
          context.asTaskCall(context.useControlModel)
        )
      ).assertCollectedOnce()
    }
    val controlModelState = context.controlModelState

    // The result is always a one-element list, because the whole stream becomes a single
    // StreamingProposal.
    return listOf(processMessages(controlModelState, response))
  }

  suspend fun processMessages(controlModelState: ControlModelState, response: Flow<TaskStreamText>): StreamingProposal {
    // Only SILENT makes emission wait for filter data. With OFF, processMessagesReadyForEmit
    // returns true as soon as any completion message is present.
    val waitForControlData = controlModelState == ControlModelState.SILENT
    // These references are local to this call and shared only with the flow's transform, so each
    // proposal gets its own state. The partial and to-send pairs hold separate slots for
    // completion and filter messages.
    val completionDataToSend: AtomicReference<MellumMessage.Completion?> = AtomicReference()
    val partialCompletionData: AtomicReference<MellumMessage.Completion?> = AtomicReference()

    val filterDataToSend: AtomicReference<MellumMessage.Filter?> = AtomicReference()
    val partialFilterData: AtomicReference<MellumMessage.Filter?> = AtomicReference()

    val stopReason: AtomicReference<CloudStopReason?> = AtomicReference(null)
    val family: AtomicReference<String?> = AtomicReference(null)


    val mappedResponse = MellumClientProcessMessagesInlinedMapClosure(response)

    return StreamingProposal(
      flow(
        MellumClientProcessMessagesInlinedTransformClosure(
          mappedResponse,
          completionDataToSend,
          partialCompletionData,
          filterDataToSend,
          partialFilterData,
          stopReason,
          family,
          controlModelState,
          waitForControlData
        )
      )
    )
  }

  /**
   * With ignoreUnknownKeys, extra fields in incoming JSON are skipped instead of making decoding
   * fail.
   */
  internal val json = Json { ignoreUnknownKeys = true }
  const val NEGATIVE_INF = 1f

  private val CloudCompletionContext.controlModelState: ControlModelState
    get() = requestSnapshot.languageKit.languageSettings.controlModelState

  private val CloudCompletionContext.useControlModel: CodeCompleteMellumTaskParams.UseControlModel
    get() = when (controlModelState) {
      ControlModelState.OFF -> CodeCompleteMellumTaskParams.UseControlModel.OFF
      ControlModelState.SILENT -> CodeCompleteMellumTaskParams.UseControlModel.SILENT
    }

  private fun CloudCompletionContext.asTaskCall(useControlModel: CodeCompleteMellumTaskParams.UseControlModel): CodeCompleteMellumTaskParams {
    // The language id is lowercased first, so matching ignores case. For example, "JupyterPython"
    // becomes "jupyterpython" and maps to PYTHON.
    val lang = requestSnapshot.languageKit.languageSettings.language.id.lowercase()
    // The fixed checks run before the web-language lookup, so kotlin, java, the two Python ids and
    // hcl-terraform never map to WEB. Any id that matches none of the checks maps to OTHER.
    val taskLanguage = when {
      lang == "kotlin" -> CodeCompleteMellumTaskParams.Language.KOTLIN
      lang == "java" -> CodeCompleteMellumTaskParams.Language.JAVA
      lang == "python" || lang == "jupyterpython" -> CodeCompleteMellumTaskParams.Language.PYTHON
      lang == "hcl-terraform" -> CodeCompleteMellumTaskParams.Language.HCL
      lang in service<MellumRouting>().getWebLanguages() -> CodeCompleteMellumTaskParams.Language.WEB
      else -> CodeCompleteMellumTaskParams.Language.OTHER
    }
    // A request counts as explicit only when it was triggered by a DirectCall event.
    val explicit = requestSnapshot.triggerEvent is InlineCompletionEvent.DirectCall
    return CodeCompleteMellumTaskParams(
      prefix.string,
      suffix.string,
      taskLanguage,
      filepath.string,
      requestSnapshot.multiLine.isApplicable,
      items.map { cci -> ai.grazie.gen.tasks.code.complete.mellum.ContextItem(cci.origin, cci.filepath, cci.content) },
      explicit,
      useControlModel,
      false,
      false,
    )
  }


  /**
   * Example: in SILENT mode a completion arrives with skipReason null and no filter yet, so the
   * result is false. Once a filter message is stored, the second branch makes it true. In OFF mode
   * the same completion is ready at once.
   */
  internal fun processMessagesReadyForEmit(
    waitForControlData: Boolean,
    completionDataToSend: MellumMessage.Completion?,
    filterDataToSend: MellumMessage.Filter?
  ) = when {
    completionDataToSend == null -> false // There is no completion yet
    !waitForControlData || filterDataToSend != null -> true // There is no need to wait for control data, so that the completion can be sent
    completionDataToSend.meta.skipReason != null -> true // There will be no control data since "SkipReason" is not null
    else -> false // Wait for control data
  }

  internal fun buildDetailsHolder(
    proposal: String,
    meta: MellumMessage.CompletionMeta,
    filterDataToSend: MellumMessage.Filter?,
    controlModelState: ControlModelState?,
    stopReason: AtomicReference<CloudStopReason?>,
    family: AtomicReference<String?>
  ) = DetailsHolder().apply {
    set(MLCompletionProposalsDetails.CLOUD_FILTER_MODEL_STATE, controlModelState)
    // Filter keys are set only when filter data exists, so an unfiltered completion has no
    // probability or filtered flag.
    filterDataToSend?.let { filterData ->
      set(MLCompletionProposalsDetails.CLOUD_FILTER_MODEL_FILTERED, filterData.filtered)
      set(MLCompletionProposalsDetails.CLOUD_COMPLETION_PROBABILITY, filterData.filterPassProbability.toDouble())
    }
    set(MLCompletionProposalsDetails.CLOUD_SKIP_REASON, CloudSkipReason.fromValue(meta.skipReason))
    set(MLCompletionProposalsDetails.CLOUD_TRUNCATE_REASON, CloudTruncateReason.fromValue(meta.truncateReason))
    set(MLCompletionProposalsDetails.CLOUD_STOP_REASON, stopReason)
    set(MLCompletionProposalsDetails.CLOUD_LLM_FAMILY, family)

    // Each log-probability list is converted to doubles through Float. The cumulative sums are
    // computed from the same converted values. A null tokenEntropies list stays null.
    val tokensInfo = TokensInfo(
      proposal,
      meta.tokens,
      meta.tokenLogProbs.map { it.toFloat().toDouble() }.toDoubleArray(),
      meta.normalizedTokenLogProbs.map { it.toFloat().toDouble() }.toDoubleArray(),
      CloudCompletionTokenMetrics.cumulativeSum(meta.tokenLogProbs.map { it.toFloat().toDouble() }.toDoubleArray()),
      CloudCompletionTokenMetrics.cumulativeSum(meta.normalizedTokenLogProbs.map { it.toFloat().toDouble() }.toDoubleArray()),
      meta.tokenEntropies?.map { it.toFloat().toDouble() }?.toDoubleArray(),
    )
    set(MLCompletionProposalsDetails.TOKENS_INFO, tokensInfo)
    set(MLCompletionProposalsDetails.NORMALIZED_GENERATION_SCORE, CloudCompletionTokenMetrics.normalizedGenerationScore(tokensInfo.probabilities))

    set(MLCompletionProposalsDetails.ROLLBACK_PREFIX, meta.tokenHealingPrefix)

    // Missing log probabilities are replaced by NEGATIVE_INF; an empty result is stored as null
    val top20Probs = meta.normalizedTop20TokenLogProbs.flatten().map { it ?: NEGATIVE_INF }.takeIf { it.isNotEmpty() }
    set(MLCompletionProposalsDetails.NORMALIZED_TOP20_TOKEN_LOG_PROBS, top20Probs)
  }
}
