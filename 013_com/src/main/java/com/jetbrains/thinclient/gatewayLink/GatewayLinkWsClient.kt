package com.jetbrains.thinclient.gatewayLink

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch
import java.net.URI
import java.net.http.HttpClient
import java.net.http.WebSocket
import java.util.concurrent.CompletionStage

/**
 * The frontend's WebSocket link to the controller that started it. What the socket reports runs in [scope], one
 * action at a time and in order; a socket that closes or fails is handed to the [handler].
 */
internal class GatewayLinkWsClient(val handler: Handler, scope: CoroutineScope) {
  /** The owner of the link. */
  interface Handler {
    /** The socket is gone; [local] unless the controller closed it. */
    fun onWsFailure(local: Boolean)
  }

  private val actions = Channel<suspend () -> Unit>(Channel.UNLIMITED)

  private val listener = object : WebSocket.Listener {
    override fun onClose(webSocket: WebSocket, statusCode: Int, reason: String): CompletionStage<*>? {
      onClose(remote = true)
      return null
    }

    override fun onError(webSocket: WebSocket, error: Throwable) {
      logger.warn("Link socket failed", error)
      onClose(remote = false)
    }
  }

  init {
    scope.launch { actions.consumeAsFlow().collect(GatewayLinkWsClient1Collector) }
  }

  /** Opens the socket to [uri]; the handler hears when it closes, or when it cannot be opened. */
  fun connect(uri: URI) {
    HttpClient.newHttpClient().newWebSocketBuilder().buildAsync(uri, listener).whenComplete { _, error ->
      if (error != null) {
        logger.warn("Cannot open the link socket to $uri", error)
        onClose(remote = false)
      }
    }
  }

  private fun onClose(remote: Boolean) {
    actions.trySend(GatewayLinkWsClientOnCloseClosure(this, remote))
  }

  companion object {
    val logger: Logger = logger<GatewayLinkWsClient>()
  }
}
