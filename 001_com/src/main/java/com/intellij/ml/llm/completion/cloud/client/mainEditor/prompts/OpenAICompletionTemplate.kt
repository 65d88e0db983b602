/*
 * Builds a chat-style completion prompt and cleans up the streamed answer. compose spends a
 * character budget in this order: the system instructions, then the prefix and suffix returned by
 * trimFim, then as many formatted context items as still fit. The user message lists those items
 * as attachments, shows the file with CARET_MARKER at the caret, and ends by repeating the last
 * prefix line after "<completion>". Prompt carries that line into postProcess, which restores a
 * dropped leading space and cuts a part at TRIM_GUARD.
 */
package com.intellij.ml.llm.completion.cloud.client.mainEditor.prompts

import com.intellij.ml.inline.completion.api.PStringEx
import com.intellij.ml.inline.completion.utils.StreamingParts
import com.intellij.ml.llm.completion.cloud.context.mainEditor.CloudCompletionContext
import com.intellij.ml.llm.completion.cloud.kit.CloudCompletionLanguageKit
import com.intellij.ml.llm.completion.cloud.privacy.PString
import com.intellij.ml.llm.completion.impl.CloudCompletionViaChatNetworkImpl
import com.intellij.ml.llm.grazie.adapters.LLMChatPrivacySafe
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.withIndex

class OpenAICompletionTemplate(val budget: Int) : CompletionChatTemplate {
  private fun instructionsFor(kit: CloudCompletionLanguageKit): List<PStringEx> = listOf(
    "You are a rock-star %s developer.".format(kit.languageSettings.language.displayName),
    "You must continue the line of code with existing (if any) symbols without any changes to them and preserve indentation where appropriate.",
    "Don't generate any other text or explanation.",
  ).map { PString(it) }

  override fun compose(kit: CloudCompletionLanguageKit, context: CloudCompletionContext): Prompt {
    var charBudget = budget

    val system = instructionsFor(kit).joinToString("\n") { it.string }
    // The instructions are charged against the budget before trimFim runs, so less of that budget
    // remains for code and attachments.
    charBudget -= system.length

    val contextItemsFormatted = context.format()

    val (prefix, suffix, tokensLeft) = trimFim(budget, charBudget, context)
    charBudget = tokensLeft

    val lastPrefixLine = prefix.getLastLine()

    // takeWhile stops at the first item that does not fit, and smaller later items are dropped
    // too. With 100 chars left and items of 60, 50 and 10, only the 60 is kept, because 40 minus
    // 50 goes negative.
    val trimmedContextItemsFormatted = contextItemsFormatted.takeWhile { item ->
      charBudget -= item.length
      charBudget >= 0
    }.toList()

    val userMessage = buildString {
      if (trimmedContextItemsFormatted.isNotEmpty()) {
        appendLine("Consider the following attachments:")
      }

      for (item in trimmedContextItemsFormatted) {
        wrapWith("attachment") { appendLine(item) }
      }

      appendLine("Currently opened file:")
      appendLine("Path: ${context.filepath.string}")

      wrapWith(CODE_BLOCK) {
        append(prefix)
        append(CARET_MARKER)
        append(suffix)
      }

      appendLine("Fill in the blank to complete the code block.")
      appendLine("Your response should include only the code to replace $CARET_MARKER, without surrounding backticks.")
      appendLine("<completion>")

      // The model is asked to continue from this repeated line. The same text is stored as
      // lastLine for postProcess.
      append(lastPrefixLine)
    }

    return Prompt(PString(system), PString(userMessage), lastPrefixLine)
  }

  class Prompt(
    val system: PStringEx,
    val user: PStringEx,
    val lastLine: String
  ) : CompletionChatTemplate.Prompt {
    override fun toChatMessage(): LLMChatPrivacySafe = CloudCompletionViaChatNetworkImpl.toCompletionChat(system, user)

    /**
     * Only the first streamed part gets the extra space, and only when all of its strings are
     * still in the BORN state.
     */
    override suspend fun postProcess(kit: CloudCompletionLanguageKit, response: Flow<StreamingParts>): Flow<StreamingParts> =
      response
        .withIndex()
        .map { (idx, word) ->
          if (idx == 0 && lastLine.endsWith(" ") && word.stringParts.all { it.state == StreamingParts.State.BORN }) {
            // Restore the leading space after a prefix line that ends with a space.
            word.prepend(" ")
          } else {
            word
          }
        }
        .map {
          // A string that contains TRIM_GUARD is cut back to its first line. For example,
          // "foo()\n...\nbar" becomes "foo()\n".
          it.mapStrings { s ->
            if (TRIM_GUARD !in s) {
              s
            } else {
              s.takeWhile { it != '\n' } + "\n"
            }
          }
        }
  }

  companion object {
    const val CARET_MARKER = "<INSERT_CODE_HERE>"
    const val TRIM_GUARD = "...\n"
    const val CODE_BLOCK = "code"

    /**
     * This is empty when the text ends with a newline. For "a\n  b" it returns "  b".
     */
    private fun String.getLastLine(): String = takeLastWhile { it != '\n' }

  }
}
