package com.intellij.ml.llm.completion.cloud.client.mainEditor.prompts

import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest
import com.intellij.ml.llm.completion.cloud.context.mainEditor.CompletionFimTrimmer
import com.intellij.ml.llm.completion.cloud.context.mainEditor.SimpleCloudCompletionTokenizer
import com.intellij.ml.llm.completion.cloud.context.mainEditor.TokenizerAwareContextComposer
import com.intellij.ml.llm.core.providers.ThirdPartyLLMProfileId

/**
 * Builds the prompt of a third-party completion model from the trimmed text around the caret and other files'
 * context, in the model's own format.
 */
interface PromptFactory {
  val maxContextFiles: Int
  val stopTokens: List<String>

  /** The token budget of the prompt. */
  val budget: Int get() = 4000

  fun format(snapshot: CloudCompletionRequest.Snapshot, data: CompletionFimTrimmer.TrimmedFimData): String

  suspend fun create(request: CloudCompletionRequest): ThirdPartyPromptContext {
    val (data, snapshot) = TokenizerAwareContextComposer(SimpleCloudCompletionTokenizer(), budget, maxContextFiles).compose(request)
    return ThirdPartyPromptContext(snapshot, format(snapshot, data), stopTokens = stopTokens)
  }
}

/**
 * The prompt format of a third-party model, chosen by its name: Codestral and Qwen Coder have their own, every other
 * model gets the completion model's format.
 */
fun selectFactoryFor(model: ThirdPartyLLMProfileId): PromptFactory {
  val id = model.id.lowercase()
  return when {
    "codestral" in id -> CodestralPromptFactory
    "qwen" in id -> QwenCoderPromptFactory
    else -> MellumPromptFactory
  }
}
