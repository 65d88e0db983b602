/*
 * Formats a fill-in-the-middle prompt in the token style of fimTemplate. It writes the project
 * name, then each context file as a separator line with its path followed by its content. It then
 * writes the current file's path, the prefix, and the suffix, and ends on the middle token so
 * generation starts at the caret.
 */
package com.intellij.ml.llm.completion.cloud.client.mainEditor.prompts

import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest
import com.intellij.ml.llm.completion.cloud.context.mainEditor.CompletionFimTrimmer

object QwenCoderPromptFactory : FimPromptFactory {
  override val maxContextFiles: Int = 12

  override val fimTemplate: FimTemplate = FimTemplate.SuffixPrefixMiddle(
    "<|fim_prefix|>",
    "<|fim_suffix|>",
    "<|fim_middle|>",
    listOf(
      "<|file_sep|>",
      "<|fim_pad|>",
      "<|repo_name|>",
      "<|im_start|>",
      "<|im_end|>"
    )
  )

  private fun StringBuilder.encodeFilepath(path: String) {
    append("<|file_sep|>")
    appendLine(path)
  }

  override fun format(snapshot: CloudCompletionRequest.Snapshot, data: CompletionFimTrimmer.TrimmedFimData) = buildString {
    appendLine("<|repo_name|>${snapshot.project.name}")
    for (item in data.items) {
      encodeFilepath(item.filepath)
      appendLine(item.content)
    }

    encodeFilepath(data.filePath.string)

    append("<|fim_prefix|>${data.prefix.string}")
    append("<|fim_suffix|>${data.suffix.string}")
    // Nothing follows this token, so the model's output is the middle text.
    append("<|fim_middle|>")
  }
}
