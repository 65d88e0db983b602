/*
 * Sends inline completion requests to a locally selected third-party LLM profile. composeContext
 * picks a prompt factory for the current profile and builds the context. getVariants adds stop
 * tokens, sends the prompt and suffix, and parses the returned stream into proposals.
 */
package com.intellij.ml.llm.completion.cloud.client.mainEditor

import com.intellij.ml.inline.completion.impl.StreamingProposal
import com.intellij.ml.inline.completion.impl.kit.StreamingPolicy
import com.intellij.ml.llm.completion.cloud.CloudCompletionLocalModelUtils
import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest
import com.intellij.ml.llm.completion.cloud.client.CloudCompletionClient
import com.intellij.ml.llm.completion.cloud.client.mainEditor.prompts.ThirdPartyPromptContext
import com.intellij.ml.llm.completion.cloud.client.mainEditor.prompts.selectFactoryFor
import com.intellij.ml.llm.core.COMPLETION_INLINE_PROMPT_ID
import com.intellij.ml.llm.core.providers.AiaThirdPartyLlmProviderClient
import com.intellij.ml.llm.core.providers.ThirdPartyLLMProfileId

object ThirdPartyClient : CloudCompletionClient<ThirdPartyPromptContext> {

  override val streamingPolicy: StreamingPolicy
    get() = StreamingPolicy.FIRST_LINE_THEN_REST

  override val name: String
    get() = "Third Party ${selectedModel.id}"

  /**
   * Looked up again on every access, so changing the selected model takes effect on the next call.
   */
  val selectedModel: ThirdPartyLLMProfileId
    get() {
      val selectedModel = CloudCompletionLocalModelUtils.getSelectedLocalModel()
      // Throws IllegalStateException with "No model selected" when no local model is set.
      check(selectedModel != null) { "No model selected" }
      return selectedModel
    }

  val client: AiaThirdPartyLlmProviderClient
    get() = AiaThirdPartyLlmProviderClient()

  override suspend fun composeContext(request: CloudCompletionRequest): ThirdPartyPromptContext {
    return selectFactoryFor(selectedModel).create(request)
  }

  private fun stopTokens(context: ThirdPartyPromptContext): List<String> {
    // For single-line requests, five newline-ending tokens are appended. Three context tokens
    // therefore become eight, and generation stops at the line end.
    return if (context.requestSnapshot.multiLine.isApplicable) {
      context.stopTokens
    } else {
      context.stopTokens + listOf("\n", ")\n", "]\n", "}\n", ",\n")
    }
  }

  override suspend fun getVariants(context: ThirdPartyPromptContext): List<StreamingProposal> {
    // Reads the getter once, so this request uses a single client instance.
    val client = client

    val stopTokens = stopTokens(context)
    val stream =
      client.sendCompleteRequest(
        context.requestSnapshot.project,
        COMPLETION_INLINE_PROMPT_ID,
        context.prompt,
        context.suffix,
        stopTokens
      )
        ?: return listOf()

    return ThirdPartyResponseParser.parse(stream)
  }
}
