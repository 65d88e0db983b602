package com.intellij.ml.inline.completion.terraform.correctness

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
 * Checks a suggestion of a Terraform file as if inserted at the offset: an argument (`name = value` at a line's start)
 * that the suggestion writes and that its block already sets is a critical error, on the suggestion's part of it.
 * Braces inside double-quoted strings do not open or close blocks.
 */
class TfSuggestionEnricher(stringLiteralSupporter: MLCompletionStringLiteralSupporter) : SuggestionEnricher, DumbAware {
  override fun enrich(
    editor: Editor,
    file: PsiFile,
    offset: Int,
    suggestion: String,
    suffix: String,
    aspects: Set<EnrichmentTool.Aspect>,
    sessionLogger: MLCompletionSessionEventsReporter?,
    matchedSymbolsIndices: Set<Int>?,
  ): SuggestionEnricher.Enrichment = enrichInsertedText(file, offset, suggestion, aspects, "DuplicateArgument", ::duplicateArguments)

  /** The ranges of the argument names that their block already set before them. */
  private fun duplicateArguments(text: String): List<TextRange> {
    val blocks = ArrayDeque<MutableSet<String>>().apply { addLast(mutableSetOf()) }
    val duplicates = mutableListOf<TextRange>()
    var lineStart = 0
    for (line in text.split('\n')) {
      ARGUMENT.find(line)?.let { match ->
        val name = match.groups[1]!!
        if (!blocks.last().add(name.value)) duplicates += TextRange(lineStart + name.range.first, lineStart + name.range.last + 1)
      }
      var inString = false
      var i = 0
      while (i < line.length) {
        when {
          line[i] == '\\' && inString -> i++
          line[i] == '"' -> inString = !inString
          !inString && line[i] == '#' -> break
          !inString && line[i] == '{' -> blocks.addLast(mutableSetOf())
          !inString && line[i] == '}' && blocks.size > 1 -> blocks.removeLast()
        }
        i++
      }
      lineStart += line.length + 1
    }
    return duplicates
  }

  private companion object {
    val ARGUMENT = Regex("""^\s*([A-Za-z_][\w-]*)\s*=(?!=)""")
  }
}
