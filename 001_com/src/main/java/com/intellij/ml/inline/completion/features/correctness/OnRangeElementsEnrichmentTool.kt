package com.intellij.ml.inline.completion.features.correctness

import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import org.jetbrains.annotations.ApiStatus

abstract class OnRangeElementsEnrichmentTool(
  aspect: EnrichmentTool.Aspect
) : EnrichmentTool {
  final override val aspect = aspect
  
  /**
   * The deprecated no-arg constructor tags the tool with the UNKNOWN aspect.
   */
  @ApiStatus.ScheduledForRemoval
  @Deprecated("Please specify role")
  constructor() : this(EnrichmentTool.Aspect.UNKNOWN)

  abstract fun runForElement(
    originalFile: PsiFile,
    suggestionOffset: Int,
    suggestion: String,
    element: PsiElement
  ): List<SpecialRange>
}
