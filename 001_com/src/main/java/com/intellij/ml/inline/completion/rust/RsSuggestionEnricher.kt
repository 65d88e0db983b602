/*
 * Checks Rust completion suggestions by building a copy of the file with the suggestion inserted.
 * The base class then runs the combined enrichment tools over that copy.
 */
package com.intellij.ml.inline.completion.rust

import com.intellij.ml.inline.completion.features.correctness.SuggestionEnricherBase
import com.intellij.ml.inline.completion.impl.kit.MLCompletionStringLiteralSupporter
import com.intellij.psi.PsiFile
import com.intellij.psi.impl.source.PsiFileImpl
import org.rust.lang.core.psi.RsPsiFactory
import org.rust.lang.core.psi.ext.fullLineCompletionCopy

/**
 * The enrichment tools are the kit's custom tools, then the auto-applicable inspection checkers,
 * then highlighting.
 */
class RsSuggestionEnricher(supporter: RsMLCompletionLanguageKit,
                           stringLiteralSupporter: MLCompletionStringLiteralSupporter
): SuggestionEnricherBase(
  supporter.getCustomEnrichmentTools() +
  getAutoApplicableInspectionCheckers() +
  RsHighlightingEnricher(),
  stringLiteralSupporter
) {
  override fun buildFileWithSuggestion(
    originalFile: PsiFile,
    suggestionOffset: Int,
    suggestion: String,
    suffix: String,
    matchedEnclosuresIndices: Set<Int>?
  ): PsiFile {
    val originalText = originalFile.text
    // The text is the prefix up to the offset, the suggestion, a space, then the rest of the file.
    // As many characters are skipped as there are matched enclosures, so for foo() at offset 4
    // with one match, suggestion x gives "foo(x ".
    val text = buildString {
      append(originalText.take(suggestionOffset))
      append(suggestion)
      append(" ")
      append(originalText.drop(suggestionOffset + (matchedEnclosuresIndices?.size ?: 0)))
    }
    // The copy is linked back to the original file and flagged as a full-line completion copy. The
    // !! throws if the factory returns no file.
    return RsPsiFactory(project = originalFile.project, eventSystemEnabled = true).createPsiFile(text)!!.also {
      (it as? PsiFileImpl)?.originalFile = originalFile
      it.fullLineCompletionCopy = true
    }
  }
}
