package com.intellij.ml.inline.completion.features.correctness

import com.intellij.codeInspection.InspectionManager
import com.intellij.codeInspection.LocalInspectionTool
import com.intellij.codeInspection.ProblemDescriptor
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.ml.inline.completion.impl.diagnostic.MLCompletionLogger
import com.intellij.ml.inline.completion.impl.diagnostic.MLCompletionSessionEventsReporter
import com.intellij.ml.inline.completion.impl.kit.MLCompletionStringLiteralSupporter
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiFile
import com.intellij.psi.SyntaxTraverser

/**
 * Checks a suggestion on a copy of the file with the suggestion inserted: each tool of a requested aspect runs on
 * that copy, and the comment check runs beside the language's own tools.
 */
abstract class SuggestionEnricherBase(
  tools: List<EnrichmentTool>,
  stringLiteralSupporter: MLCompletionStringLiteralSupporter,
) : SuggestionEnricher {
  private val tools: List<EnrichmentTool> = tools + CommentEnrichmentTool(stringLiteralSupporter)

  /**
   * The file's text with the suggestion at the offset, parsed as a copy of the file.
   * @param matchedEnclosuresIndices indices of the characters after the caret that the suggestion already closes.
   */
  abstract fun buildFileWithSuggestion(
    originalFile: PsiFile,
    suggestionOffset: Int,
    suggestion: String,
    suffix: String,
    matchedEnclosuresIndices: Set<Int>?
  ): PsiFile

  override fun enrich(
    editor: Editor,
    file: PsiFile,
    offset: Int,
    suggestion: String,
    suffix: String,
    aspects: Set<EnrichmentTool.Aspect>,
    sessionLogger: MLCompletionSessionEventsReporter?,
    matchedSymbolsIndices: Set<Int>?,
  ): SuggestionEnricher.Enrichment {
    val fileWithSuggestion = buildFileWithSuggestion(file, offset, suggestion, suffix, matchedSymbolsIndices)
    val suggestionRange = TextRange.from(offset, suggestion.length)
    val ranges = tools.filter { it.aspect in aspects }.flatMap { tool ->
      try {
        runTool(tool, editor, file, offset, suggestion, fileWithSuggestion, suggestionRange, sessionLogger)
      }
      catch (t: Throwable) {
        LOG.errorIfNotMessage(t)
        emptyList()
      }
    }
    return SuggestionEnricher.Enrichment(ranges, fileWithSuggestion, suggestionRange)
  }

  private fun runTool(
    tool: EnrichmentTool,
    editor: Editor,
    file: PsiFile,
    offset: Int,
    suggestion: String,
    fileWithSuggestion: PsiFile,
    suggestionRange: TextRange,
    sessionLogger: MLCompletionSessionEventsReporter?,
  ): List<SpecialRange> = when (tool) {
    is RawEnrichmentTool -> tool.run(editor, file, offset, suggestion, fileWithSuggestion, suggestionRange, sessionLogger)
    is OnRangeElementsEnrichmentTool -> SyntaxTraverser.psiTraverser(fileWithSuggestion).onRange(suggestionRange).toList()
      .flatMap { tool.runForElement(file, offset, suggestion, it) }
    is InspectionBasedEnrichmentTool -> {
      val problems = inspect(tool.toolWrapper.tool, fileWithSuggestion)
        .filter { getErrorRangeInFile(it).intersects(suggestionRange) }
      if (problems.isEmpty()) emptyList() else tool.convertInspectionsResults(file, offset, suggestion, problems)
    }
    else -> emptyList()
  }

  private fun inspect(inspection: LocalInspectionTool, file: PsiFile): List<ProblemDescriptor> {
    if (!inspection.isAvailableForFile(file)) return emptyList()
    val holder = ProblemsHolder(InspectionManager.getInstance(file.project), file, false)
    val visitor = inspection.buildVisitor(holder, false)
    SyntaxTraverser.psiTraverser(file).forEach { it.accept(visitor) }
    return holder.results
  }

  companion object {
    private val LOG = MLCompletionLogger(Logger.getInstance(SuggestionEnricherBase::class.java))
  }
}

/** The range of the file that a problem covers. */
fun getErrorRangeInFile(problemDescriptor: ProblemDescriptor): TextRange {
  val elementRange = problemDescriptor.psiElement.textRange
  return problemDescriptor.textRangeInElement?.shiftRight(elementRange.startOffset) ?: elementRange
}

/** A range of the file as offsets within a suggestion inserted at the offset; null when they don't overlap. */
fun getLocationInSuggestion(rangeInFile: TextRange, offset: Int, suggestion: String): TextRange? =
  rangeInFile.intersection(TextRange.from(offset, suggestion.length))?.shiftLeft(offset)
