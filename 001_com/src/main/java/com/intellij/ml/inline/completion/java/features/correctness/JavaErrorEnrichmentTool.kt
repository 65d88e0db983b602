package com.intellij.ml.inline.completion.java.features.correctness

import com.intellij.ml.inline.completion.features.correctness.Severity
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement

/** The Java checks of a suggestion; their findings come as [ErrorResults]. */
object JavaErrorEnrichmentTool {
  /** The problems found in the code a suggestion changed. */
  data class ErrorResults(val problems: List<CorrectnessProblem>)
}

/**
 * A problem in the changed code: the element it is on (if any), its range, how bad it is, the inspection that found it
 * (none for the fixed checks), its description, and whether it was found after the suggestion was fixed up.
 */
data class CorrectnessProblem(
  val element: PsiElement?,
  val range: TextRange,
  val severity: Severity,
  val inspectionId: String?,
  val description: String?,
  val isAfterFix: Boolean,
)
