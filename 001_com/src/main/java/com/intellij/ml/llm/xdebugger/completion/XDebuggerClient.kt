/*
 * Produces debugger expression suggestions by asking a language model for one expression to
 * evaluate where execution is suspended. composeContext builds the context from the request,
 * getVariants turns it into a chat through composeMessage and sends it with send, then trims the
 * reply against the text the user already typed around the caret. The whole reply is collected
 * before anything is returned, so each proposal is a flow of a single item rather than a live
 * stream. The object keeps no state between calls.
 */
package com.intellij.ml.llm.xdebugger.completion

import ai.grazie.model.llm.chat.v5.LLMChat
import ai.grazie.model.llm.parameters.LLMParameters
import ai.grazie.utils.attributes.Attributes
import com.intellij.ml.inline.completion.impl.StreamingProposal
import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest
import com.intellij.ml.llm.completion.cloud.client.CloudCompletionClient
import com.intellij.ml.llm.core.COMPLETION_INLINE_PROMPT_ID
import com.intellij.ml.llm.core.clients.AiaLlmProviderClient
import com.intellij.ml.llm.core.models.api.AiaLlmStreamText
import com.intellij.ml.llm.grazie.adapters.LLMChatPrivacySafe
import com.intellij.ml.llm.grazie.adapters.buildPrivacySafe
import com.intellij.ml.llm.privacy.trustedStringBuilders.EMPTY
import com.intellij.ml.llm.privacy.trustedStringBuilders.privacyConst
import com.intellij.openapi.project.Project
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.toList

internal object XDebuggerClient : CloudCompletionClient<XDebuggerCloudCompletionContext> {
  override val name: String
    get() = "XDebuggerClient"

  override suspend fun composeContext(request: CloudCompletionRequest): XDebuggerCloudCompletionContext? {
    return XDebuggerCloudCompletionContext.composeFrom(request)
  }

  override suspend fun getVariants(context: XDebuggerCloudCompletionContext): List<StreamingProposal> {
    val project = context.requestSnapshot.project
    val message = composeMessage(context)
    // Streamed chunks are joined in arrival order into one string before any trimming.
    val rawProposal = send(project, message).joinToString("")
    // A reply that doesn't start with the typed prefix yields no proposal at all. For example,
    // with prefix `user.na` and suffix `)`, the reply `user.name)` becomes `me)` here and `me`
    // after the suffix step, which is the text left for the caret.
    val processedProposal = if (context.expressionPrefix.string.isNotBlank()) {
      if (!rawProposal.startsWith(context.expressionPrefix.string)) {
        return emptyList()
      }
      rawProposal.removePrefix(context.expressionPrefix.string)
    } else rawProposal
    val postprocessedProposal = when {
      // removeSuffix leaves the text unchanged when it doesn't end with the suffix, so a
      // mismatched suffix is kept rather than rejected as the prefix is.
      context.expressionSuffix.string.isNotBlank() -> processedProposal.removeSuffix(context.expressionSuffix.string)
      else -> processedProposal
    }
    return listOf(StreamingProposal(flowOf(StreamingProposal.Data(postprocessedProposal))))
  }

  private fun composeMessage(context: XDebuggerCloudCompletionContext): LLMChatPrivacySafe {
    val systemPrompt = "".privacyConst
    // Rule 0 is added only when the user has typed something on either side of the caret;
    // otherwise the numbered rules start at 1.
    val completionPart = if (context.expressionPrefix.string.isBlank() && context.expressionSuffix.string.isBlank()) {
      EMPTY
    } else {
      """
          0. User already started typing the expression.
          Your goal is to suggest the full expression that matches with the text provided by the user.
          User already typed: `${context.expressionPrefix.string}<caret>${context.expressionSuffix.string}`.
          Keep the text before and after the caret in the expression.
          """.trimIndent().privacyConst
    }
    // The visible-variables section is left out entirely when the context has none; otherwise the
    // list fills the %s placeholder.
    val visibleVariables = context.visibleVariables?.let { "\nCurrently visible variables:\n%s\n".privacyConst.format(it) } ?: EMPTY
    // The code is sent as the file prefix and suffix joined by the arrow that the prompt describes
    // as the suspended position.
    val userPrompt = """
          You are being used within IntelliJ's debugger "Evaluate Expression" feature.
          A breakpoint was set, the code was launched in debug mode, and execution is now suspended at the marked line.
          Suggest a single expression that would be most useful to evaluate at this point. Follow these rules:
          ${completionPart.unwrap()}
          1. Only output the expression itself, nothing else - no explanations or alternatives
          2. Expression should be valid in the current debugging context
          3. Don't include print/log statements or calls converting expression to a string - just the expression to evaluate
          4. Expression should be what a developer would most likely want to inspect at this point
          5. Use the syntax specific to the programming language being debugged
          6. Output the raw expression only - no quotes, backticks, semicolons, or any other formatting
          ${visibleVariables.unwrap()}
          Here's the code, with '→' marking where execution is currently suspended:
          ```
          ${context.filePrefix.string}→${context.fileSuffix.string}
          ```
          """.trimIndent().privacyConst

    val message = LLMChat.buildPrivacySafe {
      system(systemPrompt)
      user(userPrompt)
    }
    return message
  }

  suspend fun send(project: Project, message: LLMChatPrivacySafe): List<String> {
    val model = AiaLlmProviderClient.client
    // Temperature 0.0 requests the least random sampling, so the model gives its most likely
    // expression.
    val attributes = Attributes().put(LLMParameters.Temperature, Attributes.Value.Double(0.0))

    // Non-text stream items are dropped and toList suspends until the stream ends. A null response
    // gives an empty list, which getVariants joins into an empty string: with a non-blank prefix
    // that yields no proposal, with a blank one an empty proposal.
    return model.sendChatRequest(project = project,
                                 promptId = COMPLETION_INLINE_PROMPT_ID,
                                 chat = message,
                                 attributes = attributes)
             ?.filterIsInstance<AiaLlmStreamText>()
             ?.map { it.content }
             ?.toList() ?: emptyList()
  }
}
