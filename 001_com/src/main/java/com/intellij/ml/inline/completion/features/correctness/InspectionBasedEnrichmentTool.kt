/*
 * The base for enrichment tools built on a local inspection. The inspection is wrapped once per
 * instance, and a subclass turns the inspection's problem descriptors into special ranges. The
 * protected helper maps a descriptor's error range in the file to offsets inside the suggestion.
 */
package com.intellij.ml.inline.completion.features.correctness

import com.intellij.codeInspection.LocalInspectionTool
import com.intellij.codeInspection.ProblemDescriptor
import com.intellij.codeInspection.ex.LocalInspectionToolWrapper
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiFile
import org.jetbrains.annotations.ApiStatus

abstract class InspectionBasedEnrichmentTool(
  localInspectionTool: LocalInspectionTool,
  aspect: EnrichmentTool.Aspect
) : EnrichmentTool {
  @ApiStatus.ScheduledForRemoval
  @Deprecated("Please specify role")
  constructor(localInspectionTool: LocalInspectionTool) : this(localInspectionTool, EnrichmentTool.Aspect.UNKNOWN)

  final override val aspect: EnrichmentTool.Aspect = aspect
  val toolWrapper = LocalInspectionToolWrapper(localInspectionTool)

  abstract fun convertInspectionsResults(
    originalPsi: PsiFile,
    offset: Int,
    suggestion: String,
    problemDescriptors: List<ProblemDescriptor>
  ): List<SpecialRange>

  /**
   * Returns null when the error range does not fall within the suggestion.
   */
  protected fun getLocationInSuggestion(problemDescriptor: ProblemDescriptor, offset: Int, suggestion: String): TextRange? =
    getLocationInSuggestion(getErrorRangeInFile(problemDescriptor), offset, suggestion)
}
