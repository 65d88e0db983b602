package com.intellij.ml.inline.completion.impl.postprocessing.filter

import com.intellij.ml.inline.completion.impl.AnalyzedMLCompletionProposal
import com.intellij.ml.inline.completion.impl.RawMLCompletionProposal

/** Decides whether a proposal may be shown: true passes it. */
interface ProposalFilter {
  val name: String get() = javaClass.simpleName

  val debugDescription: String

  suspend fun checkRaw(proposal: RawMLCompletionProposal): Boolean

  suspend fun checkAnalyzed(proposal: AnalyzedMLCompletionProposal): Boolean

  /** A filter that passes everything it does not override; a raw check also applies to the analyzed text. */
  abstract class Adapter(override val debugDescription: String) : ProposalFilter {
    override suspend fun checkRaw(proposal: RawMLCompletionProposal): Boolean = true

    override suspend fun checkAnalyzed(proposal: AnalyzedMLCompletionProposal): Boolean =
      checkRaw(RawMLCompletionProposal(proposal.suggestion + proposal.suffix.presentation, proposal.score, proposal.details))
  }
}
