/*
 * Finds the comment elements that the suggestion range covers in the file holding the suggestion,
 * clips them so they start no earlier than the suggestion offset, and pairs them with the editor's
 * lexer highlighting of the suggestion text. The result is a list of CommentRange values, each
 * holding one comment piece and its attributes. Any failure is logged and gives an empty list.
 */
package com.intellij.ml.inline.completion.features.correctness

import com.intellij.ml.inline.completion.impl.diagnostic.MLCompletionLogger
import com.intellij.ml.inline.completion.impl.kit.MLCompletionStringLiteralSupporter
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.ex.util.LexerEditorHighlighter
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.openapi.util.Pair
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.util.component1
import com.intellij.openapi.util.component2
import com.intellij.psi.PsiFile
import com.intellij.psi.SyntaxTraverser
import org.jetbrains.annotations.VisibleForTesting

class CommentEnrichmentTool(private val stringLiteralSupporter: MLCompletionStringLiteralSupporter)
  : RawEnrichmentTool(EnrichmentTool.Aspect.COMMENTS) {
  override fun run(
    editor: Editor,
    originalFile: PsiFile,
    suggestionOffset: Int,
    suggestion: String,
    fileWithSuggestion: PsiFile,
    suggestionRange: TextRange,
  ): List<SpecialRange> = try {
    val commentRanges = SyntaxTraverser.psiTraverser(fileWithSuggestion)
      .onRange(suggestionRange)
      .filter { stringLiteralSupporter.isComment(it, it.textRange.startOffset) }
      .toList()
      .map { it.textRange }
      .normalize()
      .filter { it.endOffset >= suggestionOffset }
      .map { if (it.startOffset <= suggestionOffset) TextRange(suggestionOffset, it.endOffset) else it }

    if (commentRanges.isEmpty()) { emptyList() }
    else {
      (editor.highlighter as? LexerEditorHighlighter)?.let { highlighter ->
        val highlightedRanges = highlighter.getAttributesFor(
          editor.document,
          suggestionRange.startOffset,
          suggestion
        )

        matchCommentRangesWithAttributes(commentRanges, highlightedRanges)
      } ?: emptyList()
    }
  }
  catch (t: Throwable) {
    LOG.errorIfNotMessage(t)
    emptyList()
  }

  /**
   * Walks both lists with two indices, which needs each list sorted by offset. Example: comment
   * 5..15 against highlights 0..10 (A) and 10..20 (B) gives 5..10 with A, then 10..15 with B.
   */
  @VisibleForTesting
  internal fun matchCommentRangesWithAttributes(commentRanges: List<TextRange>,
                                                highlightedRanges: List<Pair<TextRange, TextAttributes>>): List<CommentRange> {
    val result = arrayListOf<CommentRange>()

    var commentIdx = 0
    var highlightIdx = 0

    while (commentIdx < commentRanges.size && highlightIdx < highlightedRanges.size) {
      val comment = commentRanges[commentIdx]
      val (highlight, attr) = highlightedRanges[highlightIdx]

      // The comment ends before this highlight starts, so no later highlight can overlap it
      // either.
      if (comment.endOffset <= highlight.startOffset) {
        ++commentIdx
        continue
      }

      if (highlight.endOffset <= comment.startOffset) {
        ++highlightIdx
        continue
      }

      val intersection = comment.intersection(highlight)
      if (intersection != null && !intersection.isEmpty) result.add(CommentRange(intersection, attr))

      // Moves past whichever range ends first. On a tie the highlight moves on and the same
      // comment is checked against the next one.
      if (comment.endOffset < highlight.endOffset) ++commentIdx else ++highlightIdx
    }

    return result
  }

  companion object {
    private val LOG = MLCompletionLogger(Logger.getInstance(Companion::class.java))
  }
}
