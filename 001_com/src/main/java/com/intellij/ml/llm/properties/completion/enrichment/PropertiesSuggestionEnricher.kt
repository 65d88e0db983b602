package com.intellij.ml.llm.properties.completion.enrichment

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
 * Checks a suggestion of a properties file as if inserted at the offset: a key that the suggestion writes and that
 * another line of the file already defines is a critical error, on the suggestion's part of that line.
 * Values hold no string literals: [stringLiteralSupporter] (the kit's default) finds none to skip.
 */
class PropertiesSuggestionEnricher(stringLiteralSupporter: MLCompletionStringLiteralSupporter) : SuggestionEnricher, DumbAware {
  override fun enrich(
    editor: Editor,
    file: PsiFile,
    offset: Int,
    suggestion: String,
    suffix: String,
    aspects: Set<EnrichmentTool.Aspect>,
    sessionLogger: MLCompletionSessionEventsReporter?,
    matchedSymbolsIndices: Set<Int>?,
  ): SuggestionEnricher.Enrichment = enrichInsertedText(file, offset, suggestion, aspects, "DuplicateKey", ::duplicateKeyLines)

  /** The ranges of the property lines whose key another line also defines. */
  private fun duplicateKeyLines(text: String): List<TextRange> {
    // Each property line: its key and the line's range in the text.
    val keyLines = mutableListOf<Pair<String, TextRange>>()
    var lineStart = 0
    for (line in text.split('\n')) {
      keyOf(line)?.let { keyLines += it to TextRange.from(lineStart, line.length) }
      lineStart += line.length + 1
    }
    val counts = keyLines.groupingBy { it.first }.eachCount()
    return keyLines.filter { counts.getValue(it.first) > 1 }.map { it.second }
  }

  /** The key of a property line; null for blank and comment lines. */
  private fun keyOf(line: String): String? {
    val start = line.indexOfFirst { !it.isWhitespace() }
    if (start < 0 || line[start] == '#' || line[start] == '!') return null
    var end = start
    while (end < line.length && line[end] != '=' && line[end] != ':' && !line[end].isWhitespace()) {
      end += if (line[end] == '\\') 2 else 1
    }
    return line.substring(start, end.coerceAtMost(line.length))
  }
}
