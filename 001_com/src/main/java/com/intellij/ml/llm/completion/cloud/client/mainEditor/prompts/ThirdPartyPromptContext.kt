/*
 * Holds the final prompt text, an optional suffix and the stop tokens for one completion request.
 * It can also turn them into a diagnostic message.
 */
package com.intellij.ml.llm.completion.cloud.client.mainEditor.prompts

import com.intellij.ml.inline.completion.execution.MLCompletionContext
import com.intellij.ml.inline.completion.impl.diagnostic.ContextMessage
import com.intellij.ml.inline.completion.impl.diagnostic.DiagnosableContext
import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest

class ThirdPartyPromptContext(
  override val requestSnapshot: CloudCompletionRequest.Snapshot,
  val prompt: String,
  val suffix: String? = null,
  val stopTokens: List<String>
) : MLCompletionContext(), DiagnosableContext {
  /**
   * A null suffix is reported as an empty string. The language comes from the request snapshot's
   * language kit.
   */
  override fun provideDiagnosticMessage(timeToAssemble: kotlin.time.Duration): ContextMessage {
    return ContextMessage(
      timeToAssemble,
      prompt,
      suffix.orEmpty(),
      "Prompt.txt",
      requestSnapshot.languageKit.languageSettings.language,
      emptyList()
    )
  }
}
