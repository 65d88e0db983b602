package com.intellij.ml.llm.completion.impl

import com.intellij.ml.llm.completion.cloud.client.mainEditor.CloudTextCompletionData
import com.intellij.ml.llm.core.clients.AiaLlmProviderClient
import com.intellij.openapi.project.Project

/**
 * Completes natural-language text through the service's text completion.
 */
object CloudCompletionTextNetworkImpl {
  /** The completions of the text, as an array of strings; empty when the service gives none. */
  suspend fun sendTextCompletionsTask(project: Project, data: CloudTextCompletionData): Any =
    AiaLlmProviderClient.client.sendTextCompletionRequest(project, data.prefix, data.language.iso).toTypedArray()
}
