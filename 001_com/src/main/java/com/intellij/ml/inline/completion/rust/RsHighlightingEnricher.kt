package com.intellij.ml.inline.completion.rust

import com.intellij.ml.inline.completion.features.correctness.EnrichmentTool
import com.intellij.ml.inline.completion.features.correctness.HighlightedRange
import com.intellij.ml.inline.completion.features.correctness.RawEnrichmentTool
import com.intellij.ml.inline.completion.features.correctness.SpecialRange
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.ex.util.LexerEditorHighlighter
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.util.component1
import com.intellij.openapi.util.component2
import com.intellij.psi.PsiFile

/** Colours a Rust suggestion as the editor's highlighter would colour it once inserted. */
class RsHighlightingEnricher : RawEnrichmentTool(EnrichmentTool.Aspect.HIGHLIGHTING) {
  override fun run(
    editor: Editor,
    originalFile: PsiFile,
    suggestionOffset: Int,
    suggestion: String,
    fileWithSuggestion: PsiFile,
    suggestionRange: TextRange,
  ): List<SpecialRange> {
    val highlighter = editor.highlighter as? LexerEditorHighlighter ?: return emptyList()
    return highlighter.getAttributesFor(editor.document, suggestionOffset, suggestion).map { (range, attributes) ->
      HighlightedRange(range, attributes)
    }
  }
}
