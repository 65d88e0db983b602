package com.intellij.ml.inline.completion.impl.postprocessing.filter

import com.intellij.ml.inline.completion.impl.ControlModelState
import com.intellij.ml.inline.completion.impl.MLCompletionProposalsDetails
import com.intellij.ml.inline.completion.impl.RawMLCompletionProposal
import com.intellij.ml.inline.completion.impl.diagnostic.CloudSkipReason

/**
 * Drops the proposals the cloud's control model rejected: those the server skipped by its filter model, and those
 * it marked filtered while its filter model is not silent.
 */
object CloudControlModelFilter : ProposalFilter.Adapter("Rejected by the cloud control model") {
  override suspend fun checkRaw(proposal: RawMLCompletionProposal): Boolean {
    val details = proposal.details
    if (details[MLCompletionProposalsDetails.CLOUD_SKIP_REASON] == CloudSkipReason.FILTER_MODEL) return false
    val filtered = details[MLCompletionProposalsDetails.CLOUD_FILTER_MODEL_FILTERED] == true
    return !filtered || details[MLCompletionProposalsDetails.CLOUD_FILTER_MODEL_STATE] == ControlModelState.SILENT
  }
}
