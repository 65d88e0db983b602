/*
 * Produces terminal command completions from a language model. composeContext builds the terminal
 * context from a request, and getVariants then turns that context into a chat prompt, sends it,
 * and joins the streamed text chunks into one string. The reply is accepted only if it is a single
 * line with no control characters that starts with the typed prefix. In that case, the text after
 * the prefix becomes the only proposal.
 */
package com.intellij.ml.llm.terminal.completion

import ai.grazie.model.llm.chat.v5.LLMChat
import com.intellij.ml.inline.completion.impl.StreamingProposal
import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest
import com.intellij.ml.llm.completion.cloud.client.CloudCompletionClient
import com.intellij.ml.llm.core.TERMINAL_COMPLETION_INLINE_PROMPT_ID
import com.intellij.ml.llm.core.clients.AiaLlmProviderClient
import com.intellij.ml.llm.grazie.adapters.LLMChatPrivacySafe
import com.intellij.ml.llm.grazie.adapters.buildPrivacySafe
import com.intellij.ml.llm.privacy.trustedStringBuilders.privacyConst
import com.intellij.openapi.project.Project
import com.intellij.ml.llm.core.models.api.AiaLlmStreamText
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList

internal object TerminalCompletionClient : CloudCompletionClient<TerminalCloudCompletionContext> {
  override val name: String
    get() = "TerminalCompletionClient"

  override suspend fun composeContext(request: CloudCompletionRequest): TerminalCloudCompletionContext? {
    return TerminalCloudCompletionContext.composeFrom(request)
  }

  override suspend fun getVariants(context: TerminalCloudCompletionContext): List<StreamingProposal> {
    // When the prefix is blank, no request is sent at all.
    if (context.commandPrefix.isBlank()) {
      return emptyList()
    }

    // The prompt embeds the file tree, clipboard content, command history and typed prefix taken
    // from the context.
    val message = composeMessage(context)
    // Unite in one string
    val response = send(context.requestSnapshot.project, message).joinToString("").trimEnd()

    // response must start with commandPrefix and not contain control characters
    if (response.startsWith(context.commandPrefix) && !Regex("\\p{Cntrl}").containsMatchIn(response) && !response.contains("\n")) {
      // The inserted text is whatever follows the typed prefix. For example, prefix "git ch" and
      // response "git checkout main" give "eckout main". Trailing whitespace was already trimmed,
      // so a final newline does not cause rejection.
      val result = response.removePrefix(context.commandPrefix)
      // The result is one proposal whose flow emits a single data item holding the whole
      // suggestion.
      return listOf(StreamingProposal(flowOf(StreamingProposal.Data(result))))
    }
    // Any reply that fails the checks yields no suggestion.
    return emptyList()
  }

  /**
   * The prompt has a system message and a user message. Its numbered rules ask for one raw line
   * beginning with the typed text, which matches what getVariants accepts.
   */
  private fun composeMessage(composeMessage: TerminalCloudCompletionContext) = LLMChat.buildPrivacySafe {
    system("You are a completion engine".privacyConst)
    user(
      """
You provide completions for commands written in the IntelliJ terminal.
You are to suggest the full command, starting with the text typed by the user.

The project root directory contains these files:
```
${composeMessage.fileTree}
```

The clipboard content is:
```
${composeMessage.clipboardContent}
```

The command history is (we omit outputs for old commands): 
```
${composeMessage.commandHistory}
${composeMessage.commandWithOutputHistory}
```

1. Only output the command itself, nothing else - no explanations or alternatives
2. Output the raw command only - no quotes, backticks, semicolons, or any other formatting
3. Always suggest the full command, including any options that you deem reasonable
4. Do not simply repeat the previous commands, try to guess the next one
5. Do not add a line break at the end
6. Do NOT include the shell prompt in your response
7. Your response must always be prefixed by the text typed by the user

The user started typing: 
${composeMessage.commandPrefix}
""".trimIndent().privacyConst
    )
  }

  /**
   * Only text chunks from the stream are kept, in order. A null stream gives an empty list, which
   * joins to an empty response that then fails the prefix check.
   */
  private suspend fun send(project: Project, message: LLMChatPrivacySafe): List<String> {
    return AiaLlmProviderClient.client
      .sendChatRequest(project, TERMINAL_COMPLETION_INLINE_PROMPT_ID, message)
      ?.filterIsInstance<AiaLlmStreamText>()
      ?.map { it.content }
      ?.toList()
    ?: emptyList()
  }
}
