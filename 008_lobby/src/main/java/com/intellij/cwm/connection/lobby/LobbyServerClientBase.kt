package com.intellij.cwm.connection.lobby

import com.intellij.cwm.connection.lobby.request.LobbyRequest
import com.intellij.openapi.diagnostic.Logger
import com.intellij.remoteDev.downloader.exceptions.ErrorHttpResponseException
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.time.Duration

/** Posts JSON requests to the lobby server and reads its JSON answers; an error status becomes [ErrorHttpResponseException]. */
abstract class LobbyServerClientBase(private val configuration: LobbyServerSessionClientConfigurations) {
  protected val logger: Logger = Logger.getInstance(javaClass)

  /** Posts the request; returns the decoded answer and the HTTP status. */
  protected inline fun <reified TResp : Any> jsonPostRequest(request: LobbyRequest): Pair<TResp, Int> {
    val (body, status) = post(request)
    return lobbyJson.decodeFromString(serializer<TResp>(), body.ifBlank { "{}" }) to status
  }

  @PublishedApi
  internal fun post(request: LobbyRequest): Pair<String, Int> {
    val httpRequest = HttpRequest.newBuilder(request.url)
      .timeout(TIMEOUT)
      .header("Content-Type", "application/json")
      .POST(HttpRequest.BodyPublishers.ofString(request.body))
      .build()
    logger.debug("POST ${request.url}")
    val response = client.send(httpRequest, HttpResponse.BodyHandlers.ofString())
    if (response.statusCode() !in 200..299) {
      throw ErrorHttpResponseException(response.statusCode(), response.body().ifBlank { "HTTP ${response.statusCode()}" })
    }
    return response.body() to response.statusCode()
  }

  companion object {
    private val TIMEOUT = Duration.ofSeconds(30)
    private val client: HttpClient = HttpClient.newBuilder().connectTimeout(TIMEOUT).build()

    @PublishedApi
    internal val lobbyJson: Json = Json { ignoreUnknownKeys = true }
  }
}
