package com.selradex.inspections.modernizer

import com.selradex.i18n.GoBundle
import com.selradex.psi.GoFile
import com.intellij.modcommand.ActionContext
import com.intellij.modcommand.ModPsiUpdater
import com.intellij.modcommand.PsiUpdateModCommandAction
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement

/**
 * Fix-all action that rewrites every `&v` the finder reports in one file as `new(...)`, skipping
 * user-excluded ranges and suppressed places.
 */
internal class GoSimplifyAllWithNewAction(
  file: GoFile,
  private val matchFinder: (GoFile) -> List<SimplifyWithNewMatchData>,
) : PsiUpdateModCommandAction<GoFile>(file), ExcludableFixAllAction {
  private var excludedRanges: Set<TextRange> = emptySet()
  private var suppressedChecker: (PsiElement) -> Boolean = { false }

  override fun setExcludedRanges(ranges: Set<TextRange>) {
    excludedRanges = ranges
  }

  override fun setSuppressedChecker(checker: (PsiElement) -> Boolean) {
    suppressedChecker = checker
  }

  override fun getFamilyName(): String = GoBundle.message("go.fix.simplify.with.new")

  override fun invoke(context: ActionContext, file: GoFile, updater: ModPsiUpdater) {
    // Later places first, so the offsets of the places still to rewrite do not move.
    matchFinder(file)
      .filterNot { excludedRanges.contains(it.addressOfExpr.textRange) || suppressedChecker(it.addressOfExpr) }
      .sortedByDescending { it.addressOfExpr.textOffset }
      .forEach { applySimplifyWithNewTransformation(context.project, it.addressOfExpr, it.varDef, it.varDefIndex) }
  }
}
