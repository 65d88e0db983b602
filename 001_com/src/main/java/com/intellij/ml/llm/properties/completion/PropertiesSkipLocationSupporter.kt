package com.intellij.ml.llm.properties.completion

import com.intellij.ml.inline.completion.impl.MLCompletionParameters
import com.intellij.ml.inline.completion.impl.kit.MLCompletionSkipLocationSupporter
import com.intellij.ml.inline.completion.impl.kit.SkipLocationReason

/** Properties completion skips comment lines (starting with `#` or `!`). */
internal class PropertiesSkipLocationSupporter : MLCompletionSkipLocationSupporter {
  override fun getReasonOrNull(parameters: MLCompletionParameters): SkipLocationReason? {
    val document = parameters.editor.document
    val lineStart = document.getLineStartOffset(document.getLineNumber(parameters.offset))
    val line = document.charsSequence.subSequence(lineStart, parameters.offset).trimStart()
    return if (line.startsWith("#") || line.startsWith("!")) SkipLocationReason.COMMENT else null
  }
}
