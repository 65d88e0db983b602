/*
 * Configures post-processing of cloud completion proposals from the current request and the cloud
 * settings. The red-code policy comes from the settings and is handed to the sequential analyzer.
 * Analysis is limited to one suggestion. The soft filters gain a cloud control-model filter and a
 * not-valuable filter that uses the language's minimum length.
 */
package com.intellij.ml.llm.completion.cloud.execution

import com.intellij.codeInsight.inline.completion.InlineCompletionEvent
import com.intellij.ml.inline.completion.impl.configuration.RedCodePolicy
import com.intellij.ml.inline.completion.impl.postprocessing.MLCompletionPipelineProvider
import com.intellij.ml.inline.completion.impl.postprocessing.analyzer.SequentialProposalsAnalyzer
import com.intellij.ml.inline.completion.impl.postprocessing.filter.CloudControlModelFilter
import com.intellij.ml.inline.completion.impl.postprocessing.filter.NotValuableFilter
import com.intellij.ml.inline.completion.impl.postprocessing.filter.ProposalFilter
import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest
import com.intellij.ml.llm.completion.cloud.settings.CloudCompletionSettings
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
class CloudCompletionPipelineProvider(
  private val request: CloudCompletionRequest
) : MLCompletionPipelineProvider(request) {

  /**
   * Read from the settings on each access, so a changed policy applies the next time it is read.
   */
  override val redCodePolicy: RedCodePolicy
    get() {
      return CloudCompletionSettings.getInstance().state.policy.redCodePolicy
    }

  override val maxSuggestionsForAnalysis: Int get() = 1

  /**
   * The threshold is set per language, through the request's language kit.
   */
  val minLengthForNotValuableFilter: Int
    get() {
      return request.languageKit.languageSettings.minLengthForNotValuableFilter
    }

  private fun isFromDirectCall(request: CloudCompletionRequest): Boolean {
    return request.parameters.inlineRequest.event is InlineCompletionEvent.DirectCall
  }

  /**
   * The checks run in order. For example, with bypassFiltersOnDirectCall set and a DirectCall
   * event, this returns true without looking at the policy. If neither check applies, the base
   * class decides.
   */
  override val relaxedFilters: Boolean
    get() {
      val settings = CloudCompletionSettings.getInstance().state
      if (settings.bypassFiltersOnDirectCall && isFromDirectCall(request)) return true
      if (settings.policy.ignoreSoftFilters) return true
      return super.relaxedFilters
    }

  /**
   * A new analyzer is built on every access and is given the same red-code policy that this
   * provider reports.
   */
  override val analyzer: SequentialProposalsAnalyzer
    get() {
      return SequentialProposalsAnalyzer(request.languageKit, request.parameters, request.sessionLogger, redCodePolicy)
    }

  /**
   * Appends to the list it is given, so these two filters come after any filters already in it.
   */
  override fun patchSoftFilters(filters: MutableList<ProposalFilter>, lastLine: String) {
    filters.add(CloudControlModelFilter)
    filters.add(NotValuableFilter(minLengthForNotValuableFilter, request.parameters))
  }
}
