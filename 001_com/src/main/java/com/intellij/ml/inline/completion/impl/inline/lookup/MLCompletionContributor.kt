/*
 * Adds the ML lookup item into ordinary code completion, but only in the LookupItemWhenCollision
 * mode and only when an ML lookup item provider is available. It does this by hooking into the
 * results of the contributors that run after this one.
 */
package com.intellij.ml.inline.completion.impl.inline.lookup

import com.intellij.codeInsight.completion.CompletionContributor
import com.intellij.codeInsight.completion.CompletionParameters
import com.intellij.codeInsight.completion.CompletionResultSet
import com.intellij.ml.inline.completion.impl.MLCompletionUxMode
import com.intellij.ml.inline.completion.impl.configuration.MLCompletionSettings
import java.util.concurrent.atomic.AtomicBoolean

internal class MLCompletionContributor : CompletionContributor() {
  override fun fillCompletionVariants(parameters: CompletionParameters, result: CompletionResultSet) {
    when (MLCompletionSettings.getInstance().uxMode) {
      MLCompletionUxMode.LookupItemWhenCollision -> {
        if (MLCompletionLookupItemProvider.any() == null) return

        executeRightBeforeFirstItemAdded(parameters, result, MLCompletionContributorFillCompletionVariantsClosure(result, parameters))

      }
      MLCompletionUxMode.Independent -> Unit
    }
  }

  /**
   * Execute [block] in a place right before the first item is added in the result set.
   */
  private fun executeRightBeforeFirstItemAdded(parameters: CompletionParameters, result: CompletionResultSet, block: () -> Unit) {
    // A fresh flag is made for each call and handed to the closure with the block and result, so
    // its state never carries over between completion requests.
    val wasAlreadyExecuted = AtomicBoolean(false)
    val function = MLCompletionContributorExecuteRightBeforeFirstItemAddedClosure(wasAlreadyExecuted, block, result)
    // Each result from the later contributors goes through the closure.
    result.runRemainingContributors(parameters) { function.invoke(it) }
  }
}
