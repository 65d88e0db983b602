package com.intellij.ml.inline.completion.impl.postprocessing.filter

import com.intellij.ml.inline.completion.features.correctness.Severity
import com.intellij.ml.inline.completion.impl.AnalyzedMLCompletionProposal
import com.intellij.ml.inline.completion.impl.configuration.RedCodePolicy

/** Rejects analyzed proposals with critical errors, anywhere or in the first line, as the policy says. */
internal class RedCodeFilter(private val policy: RedCodePolicy) : ProposalFilter.Adapter("contains critical errors") {
  override suspend fun checkAnalyzed(proposal: AnalyzedMLCompletionProposal): Boolean {
    val critical = proposal.correctnessState.errors().filter { it.severity == Severity.CRITICAL }
    return when (policy) {
      RedCodePolicy.ALLOW_EVERYTHING -> true
      RedCodePolicy.PROHIBIT_CRITICAL_ERRORS -> critical.isEmpty()
      RedCodePolicy.PROHIBIT_CRITICAL_ERRORS_IN_FIRST_LINE -> {
        val firstLineEnd = proposal.suggestion.indexOf('\n').let { if (it < 0) proposal.suggestion.length else it }
        critical.none { it.location.startOffset < firstLineEnd }
      }
    }
  }
}
