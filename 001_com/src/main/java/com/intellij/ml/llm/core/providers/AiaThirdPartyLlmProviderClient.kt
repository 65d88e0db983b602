package com.intellij.ml.llm.core.providers

import ai.grazie.model.llm.prompt.LLMPromptID
import com.intellij.ml.llm.core.clients.AiaLlmProviderClient
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.time.Duration

/**
 * Sends completions to the first third-party provider the user enabled: a model server at the provider's URL.
 */
class AiaThirdPartyLlmProviderClient {
  private val http: HttpClient = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(5)).build()

  /** The completion between [prompt] and [suffix], stopping at any of [stopTokens]; null without an enabled provider. */
  fun sendCompleteRequest(project: Project, promptId: LLMPromptID, prompt: String, suffix: String?, stopTokens: List<String>): Flow<String>? {
    val provider = service<ThirdPartyAIProvidersSettingsManager>().enabledProvidersFlow.value.firstOrNull() ?: return null
    val body = buildJsonObject {
      put("promptId", promptId.id)
      put("prefix", prompt)
      put("suffix", suffix.orEmpty())
      put("stop", JsonArray(stopTokens.map(::JsonPrimitive)))
    }
    val request = HttpRequest.newBuilder(URI.create(provider.url.trimEnd('/') + "/complete"))
      .timeout(Duration.ofSeconds(30))
      .header("Content-Type", "application/json")
      .POST(HttpRequest.BodyPublishers.ofString(body.toString()))
      .build()
    return AiaLlmProviderClient.streamLines(http, request)
  }
}
