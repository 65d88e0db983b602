/*
 * Builds a Mellum FIM prompt. Each context file is written as an optional <filename> header plus
 * its content, followed by the current file's header. The suffix, prefix and middle markers come
 * last, in that order.
 */
package com.intellij.ml.llm.completion.cloud.client.mainEditor.prompts

import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest
import com.intellij.ml.llm.completion.cloud.context.mainEditor.CompletionFimTrimmer

object MellumPromptFactory : FimPromptFactory {
  override val maxContextFiles = 12
  override val fimTemplate =
    FimTemplate.SuffixPrefixMiddle("<fim_prefix>", "<fim_suffix>", "<fim_middle>", listOf("<filename>"))

  /**
   * An empty path writes nothing, not even the newline, so pathless content follows the previous
   * item directly.
   */
  private fun StringBuilder.encodeFilepath(path: String) {
    if (path.isEmpty()) return

    append("<filename>")
    appendLine(path)
  }
  
  /**
   * Overrides the template-based format, and the output ends with <fim_middle>, which is where
   * generation continues.
   */
  override fun format(
    snapshot: CloudCompletionRequest.Snapshot,
    data: CompletionFimTrimmer.TrimmedFimData,
  ) = buildString {
    // accompaniment context
    for (item in data.items) {
      encodeFilepath(item.filepath)
      appendLine(item.content)
    }

    // current file context
    encodeFilepath(data.filePath.string)
    append("<fim_suffix>")
    append(data.suffix.string)
    append("<fim_prefix>")
    append(data.prefix.string)
    append("<fim_middle>")
  }
}
