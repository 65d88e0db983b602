package com.intellij.ml.inline.completion.impl.postprocessing.grouper

import com.intellij.ml.inline.completion.impl.RawMLCompletionProposal

/** Groups proposals that would insert the same text; each group's representative is its best-scored member. */
fun interface RawProposalsGrouper {
  fun groupSimilar(proposals: List<RawMLCompletionProposal>): Map<RawMLCompletionProposal, List<RawMLCompletionProposal>>

  companion object {
    /** Proposals equal up to trailing whitespace form a group; groups keep the order of their first member. */
    @JvmField
    val BY_TEXT: RawProposalsGrouper = RawProposalsGrouper { proposals ->
      proposals.groupBy { it.suggestion.trimEnd() }.values.associateBy({ group -> group.maxBy { it.score } }, { it })
    }
  }
}
