package com.intellij.ml.inline.completion.impl.inline.lookup

import com.intellij.codeInsight.completion.CompletionParameters
import com.intellij.codeInsight.completion.CompletionResult
import com.intellij.codeInsight.completion.CompletionResultSet
import com.intellij.codeInsight.completion.CompletionSorter
import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.codeInsight.lookup.LookupManager
import com.intellij.openapi.editor.Editor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Adds the ML item at the top of the popup: it matches whatever was typed while it is added, then follows the
 * prefix like the other items.
 */
internal class MLCompletionContributorFillCompletionVariantsClosure(
  private val result: CompletionResultSet,
  private val parameters: CompletionParameters,
) : () -> Unit {
  override fun invoke() {
    val editor = parameters.editor ?: return
    val project = editor.project ?: return
    val matcher = result.prefixMatcher
    val mlResult = MLCompletionLookupElement.createCompletionResult(matcher.prefix, editor, project,
                                                                    CompletionSorter.defaultSorter(parameters, matcher)) ?: return
    result.passResult(mlResult.result)
    mlResult.unForcePrefixMatch()
  }
}

/** Runs the block once, before the first result of the other contributors is passed on. */
internal class MLCompletionContributorExecuteRightBeforeFirstItemAddedClosure(
  private val wasAlreadyExecuted: AtomicBoolean,
  private val block: () -> Unit,
  private val result: CompletionResultSet,
) : (CompletionResult) -> Unit {
  override fun invoke(completionResult: CompletionResult) {
    if (wasAlreadyExecuted.compareAndSet(false, true)) block()
    result.passResult(completionResult)
  }
}

/** The current item of the editor's lookup, or null with no lookup or no item. */
internal class MLCompletionLookupActionPromoterSuppressCurrentItemClosure(private val editor: Editor) : () -> LookupElement? {
  override fun invoke(): LookupElement? = LookupManager.getActiveLookup(editor)?.currentItem
}
