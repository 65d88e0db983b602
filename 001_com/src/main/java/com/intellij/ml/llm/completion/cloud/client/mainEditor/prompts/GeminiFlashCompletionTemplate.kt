/*
 * Builds a chat-style completion prompt from fixed instructions, an example, context attachments
 * and the current file. The file is split around a <|fim|> marker between prefix and suffix tags.
 * Prefix and suffix are trimmed first, and attachments then fill whatever budget remains. The
 * marker strings are returned alongside the prompt as extra tokens.
 */
package com.intellij.ml.llm.completion.cloud.client.mainEditor.prompts

import com.intellij.ml.inline.completion.api.PStringEx
import com.intellij.ml.inline.completion.impl.diagnostic.MLCompletionLogger
import com.intellij.ml.llm.completion.cloud.context.mainEditor.CloudCompletionContext
import com.intellij.ml.llm.completion.cloud.kit.CloudCompletionLanguageKit
import com.intellij.ml.llm.completion.cloud.privacy.PString
import com.intellij.openapi.diagnostic.Logger

/**
 * budget is in characters, and it serves as both the split base and the starting amount left in
 * trimFim.
 */
class GeminiFlashCompletionTemplate(val budget: Int) : CompletionChatTemplate {
  private val initialInstructionsFor = listOf(
    "You are a code completion assistant.",
    "Your task is to fill markers in code based on provided context",
  ).map(::PString)

  private val outputFormat = listOf(
    "Do not repeat code from before and after <|fim|> marker in output.",
    "Response should contain only the code required to replace <|fim|> marker, enclosed between <|fim|> markers with NO backticks.",
    "Follow code style already present in context",
    "Leave the output empty if no code is required to be added to fill-in the maker.",
    """
      ## Example:
      
      <|prefix|>
      class HelloWorld {
          <|fim|><|suffix|>
      }
      
      ## Output:
      
      <|fim|>public static void main(String[] args) {
              System.out.println("Hello, World!");
          }<|suffix|>
    """.trimIndent(),
  ).map(::PString)

  private fun StringBuilder.appendAll(list: List<PStringEx>) {
    for (item in list) {
      appendLine(item.string)
    }
  }

  override fun compose(kit: CloudCompletionLanguageKit, context: CloudCompletionContext): CompletionChatTemplate.Prompt {
    // Passing budget twice means the remaining amount starts from the full budget.
    val (prefix, suffix, budgetAfterFim) = trimFim(budget, budget, context)

    var budgetLeft = budgetAfterFim

    // Takes items until the first one that overshoots, so a smaller item later in the list is
    // never tried. Example: 290 left with items of 200 and 150 chars keeps only the first (90
    // left, then -60).
    val items = context.format().takeWhile {
      budgetLeft -= it.length
      budgetLeft >= 0
    }.toList()

    val prompt = buildString {
      appendAll(initialInstructionsFor)
      appendAll(outputFormat)

      if (items.isNotEmpty()) {
        appendLine("Consider the following attachments from other files:")

        for (item in items) {
          wrapWith("attachment") {
            appendLine(item)
          }
        }
      }

      // The <|fim|> marker sits between prefix and suffix tags, matching the layout of the example
      // in outputFormat.
      appendLine("Current file: ${context.filepath.string}")
      append(PREFIX)
      append(prefix)
      append(FIM)
      append(SUFFIX)
      append(suffix)
      append(FILE_SEPARATOR)
    }

    // The marker strings go out with the prompt so they can be stripped from model output, as
    // removeExtraTokens does.
    return PromptWithExtraTokens(PString(prompt), extraTokens)
  }

  companion object {
    private const val PREFIX = "<|prefix|>"
    private const val SUFFIX = "<|suffix|>"
    private const val FIM = "<|fim|>"
    private const val FILE_SEPARATOR = "<|file_separator|>"

    val logger: MLCompletionLogger = MLCompletionLogger(Logger.getInstance(Companion::class.java))

    private val extraTokens = listOf(
      PREFIX,
      SUFFIX,
      FIM,
      FILE_SEPARATOR,
    )
  }
}
