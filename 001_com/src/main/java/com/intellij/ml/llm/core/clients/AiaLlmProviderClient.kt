package com.intellij.ml.llm.core.clients

import ai.grazie.model.cloud.exceptions.HTTPStatusException
import ai.grazie.model.llm.prompt.LLMPromptID
import ai.grazie.model.task.data.v3.TaskStreamData
import ai.grazie.model.task.data.v3.TaskStreamText
import ai.grazie.utils.attributes.Attributes
import com.intellij.ml.llm.core.models.api.AiaLlmStreamData
import com.intellij.ml.llm.core.models.api.AiaLlmStreamText
import com.intellij.ml.llm.grazie.adapters.LLMChatPrivacySafe
import com.intellij.ml.llm.grazie.adapters.tasksFacade.TaskCallData
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.registry.Registry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.time.Duration

/**
 * The AI Assistant's client of the AI service, reached at the URL of the registry key [SERVICE_URL_KEY]. Each call
 * streams the answer a line at a time; a call that cannot start returns null.
 */
class AiaLlmProviderClient internal constructor(private val baseUrl: () -> String) {
  private val http: HttpClient = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(5)).build()

  /** Runs a service task; its answer comes as text pieces. */
  suspend fun sendTaskCallDataRequest(project: Project, callData: TaskCallData): Flow<TaskStreamData>? {
    val path = "/task/${callData.taskId.name.name}/${callData.taskId.tag.tag}"
    return stream(path, buildJsonObject { put("parameters", callData.parameters) }) { TaskStreamText(it) }
  }

  suspend fun sendChatRequest(
    project: Project,
    promptId: LLMPromptID,
    chat: LLMChatPrivacySafe,
    attributes: Attributes = Attributes(),
  ): Flow<AiaLlmStreamData>? {
    val body = buildJsonObject {
      put("promptId", promptId.id)
      put("messages", JsonArray(chat.chat.messages.map {
        buildJsonObject {
          put("role", it.role.name.lowercase())
          put("content", it.content)
        }
      }))
      put("parameters", JsonObject(attributes.asMap().mapValues { (_, value) -> toJson(value) }))
    }
    return stream("/chat", body) { AiaLlmStreamText(it) }
  }

  suspend fun sendCompleteRequest(project: Project, promptId: LLMPromptID, prefix: String, suffix: String): Flow<AiaLlmStreamData>? {
    val body = buildJsonObject {
      put("promptId", promptId.id)
      put("prefix", prefix)
      put("suffix", suffix)
    }
    return stream("/complete", body) { AiaLlmStreamText(it) }
  }

  /** Completes natural-language text: the completions the service proposes after [prefix]. */
  suspend fun sendTextCompletionRequest(project: Project, prefix: String, language: String): List<String> {
    val url = baseUrl().trimEnd('/').ifEmpty { return emptyList() }
    val body = buildJsonObject {
      put("prefix", prefix)
      put("language", language)
    }
    val request = HttpRequest.newBuilder(URI.create("$url/text/complete"))
      .timeout(Duration.ofSeconds(30))
      .header("Content-Type", "application/json")
      .POST(HttpRequest.BodyPublishers.ofString(body.toString()))
      .build()
    val response = withContext(Dispatchers.IO) { http.send(request, HttpResponse.BodyHandlers.ofString()) }
    if (response.statusCode() != 200) throw HTTPStatusException.of(response.statusCode(), response.body())
    return Json.parseToJsonElement(response.body()).jsonObject["completions"]?.jsonArray?.map { it.jsonPrimitive.content }.orEmpty()
  }

  private fun <T> stream(path: String, body: JsonObject, convert: (String) -> T): Flow<T>? {
    val url = baseUrl().trimEnd('/').ifEmpty { return null }
    val request = HttpRequest.newBuilder(URI.create(url + path))
      .timeout(Duration.ofSeconds(30))
      .header("Content-Type", "application/json")
      .POST(HttpRequest.BodyPublishers.ofString(body.toString()))
      .build()
    return streamLines(http, request).let { lines -> flow { lines.collect { emit(convert(it)) } } }
  }

  companion object {
    /** The registry key that holds the AI service's URL. */
    const val SERVICE_URL_KEY: String = "llm.completion.service.url"

    private val LOG = logger<AiaLlmProviderClient>()

    val client: AiaLlmProviderClient by lazy { AiaLlmProviderClient { Registry.get(SERVICE_URL_KEY).asString() } }

    private fun toJson(value: Any): JsonElement = when (value) {
      is Number -> JsonPrimitive(value)
      is Boolean -> JsonPrimitive(value)
      else -> JsonPrimitive(value.toString())
    }

    /**
     * Sends [request] when collected and emits each line of the answer, a JSON string. An error status becomes an
     * [HTTPStatusException]; a refused connection a [java.net.ConnectException].
     */
    internal fun streamLines(http: HttpClient, request: HttpRequest): Flow<String> = flow {
      val response = http.send(request, HttpResponse.BodyHandlers.ofLines())
      if (response.statusCode() != 200) {
        val message = response.body().use { lines -> lines.iterator().asSequence().joinToString("\n") }
        LOG.info("${request.uri()} answered ${response.statusCode()}: $message")
        throw HTTPStatusException.of(response.statusCode(), message)
      }
      response.body().use { lines ->
        for (line in lines.iterator()) {
          if (line.isNotBlank()) emit(Json.parseToJsonElement(line).jsonPrimitive.content)
        }
      }
    }.flowOn(Dispatchers.IO)
  }
}
