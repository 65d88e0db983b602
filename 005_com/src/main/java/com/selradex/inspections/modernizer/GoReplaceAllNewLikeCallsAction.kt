/*
 * Replaces every matching new-like call in a file as one modification command. The match finder
 * supplies the candidates, and calls are skipped when their range was excluded or the checker
 * reports them as suppressed. Both filters are set through the interface setters before invoke
 * runs; by default nothing is skipped. Imports are optimized once at the end, and only if at least
 * one call was actually replaced.
 */
package com.selradex.inspections.modernizer

import com.selradex.codeInsight.imports.GoImportOptimizer
import com.selradex.i18n.GoBundle
import com.selradex.psi.GoCallExpr
import com.selradex.psi.GoFile
import com.intellij.modcommand.ActionContext
import com.intellij.modcommand.ModPsiUpdater
import com.intellij.modcommand.PsiUpdateModCommandAction
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement

internal class GoReplaceAllNewLikeCallsAction(
  file: GoFile,
  private val matchFinder: (GoFile) -> List<GoCallExpr>
) : PsiUpdateModCommandAction<GoFile>(file), ExcludableFixAllAction {

  private var excludedRanges: Set<TextRange> = emptySet()
  private var suppressedChecker: (PsiElement) -> Boolean = { false }

  override fun setExcludedRanges(ranges: Set<TextRange>) {
    excludedRanges = ranges
  }

  override fun setSuppressedChecker(checker: (PsiElement) -> Boolean) {
    suppressedChecker = checker
  }

  override fun getFamilyName(): String = GoBundle.message("go.fix.replace.newlike.call")

  override fun invoke(context: ActionContext, file: GoFile, updater: ModPsiUpdater) {
    val matches = matchFinder(file).filterNot { shouldSkip(it) }

    var hasAppliedTransformations = false
    matches
      // Work from the bottom up.
      .sortedByDescending { it.textOffset }
      .forEach { callExpr ->
        val replacedExpr = applyReplaceNewLikeCallTransformation(callExpr)
        // The transformation runs before the check, so short-circuiting never skips a call. The
        // flag only records whether any call returned a replacement.
        hasAppliedTransformations = hasAppliedTransformations || (replacedExpr != null)
      }

    if (hasAppliedTransformations) {
      GoImportOptimizer().processFile(file).run()
    }
  }


  private fun shouldSkip(callExpr: GoCallExpr): Boolean {
    // A call is excluded only when an excluded range equals its range exactly. A range that merely
    // contains the call does not exclude it.
    val isExcluded = excludedRanges.any { it == callExpr.textRange }
    return isExcluded || suppressedChecker(callExpr)
  }
}
