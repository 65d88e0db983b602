/*
 * Builds a Codestral FIM prompt. The suffix comes first, then the prefix token, then each context
 * file under a "+++++ " path header, then the current file's path and prefix.
 */
package com.intellij.ml.llm.completion.cloud.client.mainEditor.prompts

import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest
import com.intellij.ml.llm.completion.cloud.context.mainEditor.CompletionFimTrimmer

object CodestralPromptFactory : FimPromptFactory {
  override val maxContextFiles = 12
  override val fimTemplate =
    FimTemplate.SuffixPrefixMiddle("[PREFIX]", "[SUFFIX]", "", listOf("+++++ "))
  
  /**
   * Overrides the template-based format. The middle token is empty and is never appended, so the
   * prompt ends at the cursor's prefix text.
   */
  override fun format(snapshot: CloudCompletionRequest.Snapshot, data: CompletionFimTrimmer.TrimmedFimData) = buildString {
    append(fimTemplate.suffixToken)
    append(data.suffix.string)
    append(fimTemplate.prefixToken)

    // accompaniment context
    for (item in data.items) {
      append("+++++ ")
      appendLine(item.filepath)
      appendLine(item.content)
      appendLine()
    }

    // current file context
    append("+++++ ")
    appendLine(data.filePath.string)
    append(data.prefix.string)
  }
}
