package com.selradex.inspections.modernizer

import com.selradex.i18n.GoBundle
import com.selradex.psi.GoFile
import com.intellij.modcommand.ActionContext
import com.intellij.modcommand.ModPsiUpdater
import com.intellij.modcommand.PsiUpdateModCommandAction
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement

internal class GoReplaceAllErrorsAsWithAsTypeAction(
    file: GoFile,
    private val matchFinder: (GoFile) -> List<ExpressionData>,
) : PsiUpdateModCommandAction<GoFile>(file), ExcludableFixAllAction {
  private var excludedRanges: Set<TextRange> = emptySet()
  private var suppressedChecker: (PsiElement) -> Boolean = { false }

  override fun setExcludedRanges(ranges: Set<TextRange>) {
    excludedRanges = ranges
  }

  override fun setSuppressedChecker(checker: (PsiElement) -> Boolean) {
    suppressedChecker = checker
  }

  override fun getFamilyName(): String {
    return GoBundle.message("go.fix.replace.errors.as.with.as.type")
  }

  override fun invoke(context: ActionContext, file: GoFile, updater: ModPsiUpdater) {
    matchFinder(file)
        .filterNot { shouldSkip(it.callExpr) }
        .sortedByDescending { it.callExpr.textOffset }
        .forEach { applyChange(context.project, it) }
  }

  private fun shouldSkip(element: PsiElement): Boolean {
    // A match is skipped only when its range exactly equals an excluded range; ranges that merely
    // overlap or contain it do not count.
    if (excludedRanges.any { it == element.textRange }) return true
    return suppressedChecker(element)
  }
}
