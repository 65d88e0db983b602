/*
 * The base for enrichment tools that work on the editor and the whole file with the suggestion. It
 * has two run overloads that chain together. The newer one, which takes a session logger, by
 * default ignores the logger and calls the older six-argument run. The older one returns no ranges
 * by default. So a subclass that overrides only the six-argument form, as CommentEnrichmentTool
 * does, is still reached.
 */
package com.intellij.ml.inline.completion.features.correctness

import com.intellij.ml.inline.completion.impl.diagnostic.MLCompletionSessionEventsReporter
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiFile
import org.jetbrains.annotations.ApiStatus
import kotlin.ReplaceWith

abstract class RawEnrichmentTool(aspect: EnrichmentTool.Aspect) : EnrichmentTool {
  final override val aspect: EnrichmentTool.Aspect = aspect
  
  @ApiStatus.ScheduledForRemoval
  @Deprecated("Please specify role")
  constructor() : this(EnrichmentTool.Aspect.UNKNOWN)

  @Deprecated(
    "Use run(editor, originalFile, suggestionOffset, suggestion, fileWithSuggestion, suggestionRange, sessionLogger) instead",
    replaceWith = ReplaceWith("run(editor, originalFile, suggestionOffset, suggestion, fileWithSuggestion, suggestionRange, sessionLogger)")
  )
  open fun run(
    editor: Editor,
    originalFile: PsiFile,
    suggestionOffset: Int,
    suggestion: String,
    fileWithSuggestion: PsiFile,
    suggestionRange: TextRange
  ): List<SpecialRange> = emptyList()

  /**
   * The logger may be null and is dropped unless a subclass overrides this overload.
   */
  open fun run(
    editor: Editor,
    originalFile: PsiFile,
    suggestionOffset: Int,
    suggestion: String,
    fileWithSuggestion: PsiFile,
    suggestionRange: TextRange,
    sessionLogger: MLCompletionSessionEventsReporter?
  ): List<SpecialRange> = run(editor, originalFile, suggestionOffset, suggestion, fileWithSuggestion, suggestionRange)
}
