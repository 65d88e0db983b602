package com.intellij.ml.llm.xml.completion.cloud.correctness

import com.intellij.ml.inline.completion.features.correctness.EnrichmentTool
import com.intellij.ml.inline.completion.features.correctness.enrichInsertedText
import com.intellij.ml.inline.completion.features.correctness.SuggestionEnricher
import com.intellij.ml.inline.completion.impl.diagnostic.MLCompletionSessionEventsReporter
import com.intellij.ml.inline.completion.impl.kit.MLCompletionStringLiteralSupporter
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiFile

/**
 * Checks a suggestion of an XML file as if inserted at the offset: a closing tag that the suggestion writes and that
 * does not close the element open at that place is a critical error, on the suggestion's part of that tag.
 * Attribute values are quoted: [stringLiteralSupporter] (the kit's default) finds no tags in them.
 */
class XmlSuggestionEnricher(stringLiteralSupporter: MLCompletionStringLiteralSupporter) : SuggestionEnricher, DumbAware {
  override fun enrich(
    editor: Editor,
    file: PsiFile,
    offset: Int,
    suggestion: String,
    suffix: String,
    aspects: Set<EnrichmentTool.Aspect>,
    sessionLogger: MLCompletionSessionEventsReporter?,
    matchedSymbolsIndices: Set<Int>?,
  ): SuggestionEnricher.Enrichment = enrichInsertedText(file, offset, suggestion, aspects, "MismatchedClosingTag") {
    mismatchedClosingTags(it.take(offset + suggestion.length))
  }

  /** The closing tags of the text that close no open element or another one than the innermost. */
  private fun mismatchedClosingTags(text: String): List<TextRange> {
    val open = ArrayDeque<String>()
    val mismatched = mutableListOf<TextRange>()
    for (tag in TAG.findAll(text)) {
      val (closing, name, selfClosing) = tag.destructured
      when {
        closing.isNotEmpty() -> if (open.lastOrNull() == name) open.removeLast() else mismatched += TextRange(tag.range.first, tag.range.last + 1)
        selfClosing.isEmpty() -> open.addLast(name)
      }
    }
    return mismatched
  }

  private companion object {
    /** A start, end or empty-element tag (comments, declarations and instructions start otherwise). */
    val TAG = Regex("""<(/?)([A-Za-z_][\w.:-]*)(?:\s+[^<>]*?)?\s*(/?)>""")
  }
}
