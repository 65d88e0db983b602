package com.intellij.ml.inline.completion.features.correctness

import com.intellij.ml.inline.completion.impl.diagnostic.MLCompletionSessionEventsReporter
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiFile

/** A range of a suggestion (offsets within its text) that analysis marked. */
interface SpecialRange {
  val location: TextRange
}

enum class Severity { CRITICAL, ACCEPTABLE }

/** An error a suggestion would bring into the file. */
class CorrectnessError(range: TextRange, val severity: Severity, tag: String) : SpecialRange {
  override val location: TextRange = range
  val debugName: String = tag
  val description: String get() = "$debugName at $location"

  override fun equals(other: Any?): Boolean =
    other is CorrectnessError && other.location == location && other.severity == severity && other.debugName == debugName

  override fun hashCode(): Int = (location.hashCode() * 31 + severity.hashCode()) * 31 + debugName.hashCode()

  override fun toString(): String = "CorrectnessError($debugName, $severity, $location)"
}

/** A check of suggestions for one aspect. */
interface EnrichmentTool {
  val aspect: Aspect

  enum class Aspect { HIGHLIGHTING, COMMENTS, RED_CODE_ANALYSIS, UNKNOWN }
}

/** Checks a suggestion as if it were inserted at the offset. */
interface SuggestionEnricher {
  fun enrich(
    editor: Editor,
    file: PsiFile,
    offset: Int,
    suggestion: String,
    suffix: String,
    aspects: Set<EnrichmentTool.Aspect>,
    sessionLogger: MLCompletionSessionEventsReporter?,
    matchedSymbolsIndices: Set<Int>? = null,
  ): Enrichment

  /** What the check found; the file with the suggestion inserted, where one was built. */
  data class Enrichment(
    val specialRanges: List<SpecialRange>,
    val fileWithSuggestion: PsiFile? = null,
    val suggestionRange: TextRange = TextRange.EMPTY_RANGE,
  ) {
    val errors: List<CorrectnessError> get() = specialRanges.filterIsInstance<CorrectnessError>()
  }

  companion object {
    /** Finds nothing: for languages without a check. */
    @JvmField
    val EMPTY: SuggestionEnricher = object : SuggestionEnricher {
      override fun enrich(editor: Editor, file: PsiFile, offset: Int, suggestion: String, suffix: String, aspects: Set<EnrichmentTool.Aspect>,
                          sessionLogger: MLCompletionSessionEventsReporter?, matchedSymbolsIndices: Set<Int>?): Enrichment =
        Enrichment(emptyList(), null, TextRange.from(offset, suggestion.length))
    }
  }
}

/**
 * Checks [suggestion] on the text of [file] with it inserted at [offset], for the red code aspect only: each range that
 * [find] gives in that text and that meets the suggestion is a critical error named [tag], on the suggestion's part of it.
 */
fun enrichInsertedText(
  file: PsiFile, offset: Int, suggestion: String, aspects: Set<EnrichmentTool.Aspect>, tag: String, find: (String) -> List<TextRange>,
): SuggestionEnricher.Enrichment {
  val suggestionRange = TextRange.from(offset, suggestion.length)
  if (EnrichmentTool.Aspect.RED_CODE_ANALYSIS !in aspects) return SuggestionEnricher.Enrichment(emptyList(), null, suggestionRange)
  val text = file.text.let { it.take(offset) + suggestion + it.drop(offset) }
  val errors = find(text).filter { it.intersectsStrict(suggestionRange) }
    .map { CorrectnessError(it.intersection(suggestionRange)!!.shiftLeft(offset), Severity.CRITICAL, tag) }
  return SuggestionEnricher.Enrichment(errors, null, suggestionRange)
}
