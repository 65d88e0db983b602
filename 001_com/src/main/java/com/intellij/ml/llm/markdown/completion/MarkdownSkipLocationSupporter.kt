package com.intellij.ml.llm.markdown.completion

import com.intellij.ml.inline.completion.impl.MLCompletionParameters
import com.intellij.ml.inline.completion.impl.kit.MLCompletionSkipLocationSupporter
import com.intellij.ml.inline.completion.impl.kit.SkipLocationReason

/** Markdown text completion skips fenced code blocks: the caret is inside one after an odd number of fence lines. */
internal class MarkdownSkipLocationSupporter : MLCompletionSkipLocationSupporter {
  override fun getReasonOrNull(parameters: MLCompletionParameters): SkipLocationReason? {
    val document = parameters.editor.document
    val lineStart = document.getLineStartOffset(document.getLineNumber(parameters.offset))
    val fences = document.charsSequence.subSequence(0, lineStart).lineSequence().count { it.trimStart().startsWith("```") }
    return if (fences % 2 == 1) SkipLocationReason.LANGUAGE_SPECIFIC else null
  }
}
