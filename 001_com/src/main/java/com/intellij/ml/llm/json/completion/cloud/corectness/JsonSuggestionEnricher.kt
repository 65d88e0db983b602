package com.intellij.ml.llm.json.completion.cloud.corectness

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
 * Checks a suggestion of a JSON file as if inserted at the offset: a key that the suggestion writes and that its object
 * already has is a critical error, on the suggestion's part of that key. Keys are double-quoted strings, so
 * [stringLiteralSupporter] (the kit's default) is not needed to find them.
 */
class JsonSuggestionEnricher(stringLiteralSupporter: MLCompletionStringLiteralSupporter) : SuggestionEnricher, DumbAware {
  override fun enrich(
    editor: Editor,
    file: PsiFile,
    offset: Int,
    suggestion: String,
    suffix: String,
    aspects: Set<EnrichmentTool.Aspect>,
    sessionLogger: MLCompletionSessionEventsReporter?,
    matchedSymbolsIndices: Set<Int>?,
  ): SuggestionEnricher.Enrichment = enrichInsertedText(file, offset, suggestion, aspects, "DuplicateKey", ::duplicateKeys)

  /** The ranges of the keys that their object already had before them. */
  private fun duplicateKeys(text: String): List<TextRange> {
    val objects = ArrayDeque<MutableSet<String>>()
    val duplicates = mutableListOf<TextRange>()
    var i = 0
    while (i < text.length) {
      when (text[i]) {
        '{' -> objects.addLast(mutableSetOf())
        '}' -> objects.removeLastOrNull()
        '[' -> objects.addLast(mutableSetOf()) // an array's strings are no keys, but its objects nest in it
        ']' -> objects.removeLastOrNull()
        '"' -> {
          var end = i + 1
          while (end < text.length && text[end] != '"') end += if (text[end] == '\\') 2 else 1
          end = end.coerceAtMost(text.length - 1)
          var next = end + 1
          while (next < text.length && text[next].isWhitespace()) next++
          if (next < text.length && text[next] == ':') {
            val keys = objects.lastOrNull()
            if (keys != null && !keys.add(text.substring(i + 1, end))) duplicates += TextRange(i, end + 1)
          }
          i = end
        }
      }
      i++
    }
    return duplicates
  }
}
