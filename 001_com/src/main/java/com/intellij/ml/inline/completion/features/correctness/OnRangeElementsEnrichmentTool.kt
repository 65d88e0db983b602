/*
 * The base for enrichment tools that are called once for each PSI element and return special
 * ranges for it. These tools can map file ranges to positions inside the suggestion.
 */
package com.intellij.ml.inline.completion.features.correctness

import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import org.jetbrains.annotations.ApiStatus

abstract class OnRangeElementsEnrichmentTool(
  aspect: EnrichmentTool.Aspect
) : EnrichmentTool {
  final override val aspect = aspect
  
  @ApiStatus.ScheduledForRemoval
  @Deprecated("Please specify role")
  constructor() : this(EnrichmentTool.Aspect.UNKNOWN)

  /** A range of the file as offsets within the suggestion; null when they don't overlap. */
  protected fun getLocationInSuggestion(rangeInFile: TextRange, offset: Int, suggestion: String): TextRange? =
    com.intellij.ml.inline.completion.features.correctness.getLocationInSuggestion(rangeInFile, offset, suggestion)

  abstract fun runForElement(
    originalFile: PsiFile,
    suggestionOffset: Int,
    suggestion: String,
    element: PsiElement
  ): List<SpecialRange>
}
