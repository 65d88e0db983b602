/*
 * Wraps one diagnostics pass as a function object that can be passed on as a plain callback. The
 * class adds results to the caller's set and returns nothing.
 */
package com.intellij.ml.inline.completion.kotlin.correctness

import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import org.jetbrains.kotlin.analysis.api.analyze
import org.jetbrains.kotlin.analysis.api.components.KaDiagnosticCheckerFilter
import org.jetbrains.kotlin.psi.KtElement
import org.jetbrains.kotlin.psi.KtFile

// Collects the diagnostics of the new file and gathers the errors found for each Kotlin element.
internal class KotlinEnrichmentToolFindErrorsByKotlinDiagnosticsInlinedAnalyzeWithDanglingFileModeIntellijFullLineKotlinClosure(
  private val containingFile: KtFile,
  private val newKtFile: KtFile,
  private val elements: List<PsiElement>,
  private val allErrors: MutableSet<Any?>,
  private val tool: KotlinEnrichmentTool,
  private val textRange: TextRange,
  private val offset: Int,
  private val suggestion: String,
  private val originalKtFile: KtFile,
) : () -> Unit {
  override fun invoke() {
    // The analysis session opens on containingFile, while the diagnostics are gathered from
    // newKtFile.
    analyze(containingFile) {
      val collectedDiagnostics = newKtFile.collectDiagnostics(KaDiagnosticCheckerFilter.ONLY_COMMON_CHECKERS)
      // Elements that are not KtElement are skipped.
      elements.forEach { element ->
        if (element is KtElement) {
          // The with block puts the tool's member extension in scope, and the session is passed to
          // it explicitly.
          allErrors.addAll(with(tool) { findErrorsForElement(this@analyze, element, textRange, offset, suggestion, collectedDiagnostics, originalKtFile) })
        }
      }
    }
  }
}
