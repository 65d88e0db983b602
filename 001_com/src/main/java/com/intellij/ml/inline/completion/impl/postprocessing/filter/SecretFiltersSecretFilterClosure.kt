/*
 * Rejects a proposal when any given regex matches the last line joined with its suggestion,
 * checking cancellation before each pattern.
 */
package com.intellij.ml.inline.completion.impl.postprocessing.filter

import com.intellij.ml.inline.completion.impl.RawMLCompletionProposal
import com.intellij.openapi.progress.checkCanceled

internal class SecretFiltersSecretFilterClosure internal constructor(
  description: String,
  private val regexp: Array<Regex>,
  private val lastLine: String
) : ProposalFilter.Adapter(description) {
  override suspend fun checkRaw(proposal: RawMLCompletionProposal): Boolean {
    return !regexp.asSequence().any {
      checkCanceled()

      // A match lying wholly inside lastLine rejects every proposal, whatever its suggestion.
      it.containsMatchIn(lastLine + proposal.suggestion)
    }
  }
}
