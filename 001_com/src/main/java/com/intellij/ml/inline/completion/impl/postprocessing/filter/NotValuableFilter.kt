package com.intellij.ml.inline.completion.impl.postprocessing.filter

import com.intellij.ml.inline.completion.impl.MLCompletionParameters
import com.intellij.ml.inline.completion.impl.RawMLCompletionProposal

/**
 * Drops proposals too short to be worth showing: fewer than [minLength] characters besides white space. An explicit
 * request is always answered.
 */
class NotValuableFilter(private val minLength: Int, private val parameters: MLCompletionParameters) :
  ProposalFilter.Adapter("Shorter than $minLength characters") {
  override suspend fun checkRaw(proposal: RawMLCompletionProposal): Boolean {
    if (parameters.inlineRequest.event is com.intellij.codeInsight.inline.completion.InlineCompletionEvent.DirectCall) return true
    return proposal.suggestion.count { !it.isWhitespace() } >= minLength
  }
}
