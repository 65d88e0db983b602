package com.jetbrains.thinclient.connection

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.impl.exception.ConnectionException
import com.intellij.platform.split.connection.protocol.ConnectionState
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.thinclient.connection.config.ClientConnectionConfiguration
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Resumes a dropped [connection] on a new transport to the same session; [ReconnectSeamlesslyCoroutine] runs the
 * attempts. Each transport lives in one of [transportLifetimes] under [lifetime].
 */
internal class ThinClientSeamlessReconnectionHelper(val connection: ThinClientConnection, val lifetime: Lifetime) {
  val transportLifetimes: SequentialLifetimes = SequentialLifetimes(lifetime)

  /** The transport of the last attempt that reached the backend. */
  @Volatile
  var transport: Socket? = null
    private set

  /** Where the wire stood at its last change. */
  @Volatile
  var wireState: ConnectionState = ConnectionState.NOT_CONNECTED
    private set

  /** Fired when a connected wire drops: the session is to be resumed on a new transport. */
  val reconnectionRequested: Signal<Unit> = Signal()

  fun onWireConnectionStateChange(state: ConnectionState) {
    val previous = wireState
    wireState = state
    if (previous == ConnectionState.CONNECTED && state == ConnectionState.DISCONNECTED) {
      reconnectionRequested.fire(Unit)
    }
  }

  /** Opens a transport to the backend at [connectionInfo]; it is closed when [lifetime] ends. */
  suspend fun replaceTransportForReconnection(lifetime: Lifetime, connectionInfo: ThinClientConnectionInfoProvider) {
    val uri = connectionInfo.uri
    val socket = Socket()
    lifetime.onTermination { socket.close() }
    try {
      withContext(Dispatchers.IO) { socket.connect(InetSocketAddress(uri.host, uri.port)) }
    }
    catch (e: IOException) {
      throw ConnectionException("Can't reach $uri: ${e.message}", e)
    }
    transport = socket
  }

  /** Stops the attempts in [scope] when the session has not been resumed within the initial connection timeout. */
  suspend fun reconnectionTimeoutJob(connectionInfo: ThinClientConnectionInfoProvider, scope: CoroutineScope) {
    delay(ClientConnectionConfiguration.initialConnectionTimeout.value)
    scope.cancel("Reconnection to ${connectionInfo.uri} timed out")
  }

  fun sendReconnectionStatistic(duration: Duration) {
    logger.infoWithCurrentId("Seamless reconnection of session ${connection.connectionData.sessionId} took $duration")
  }

  fun Logger.infoWithCurrentId(message: String, e: Throwable? = null) {
    val line = "[${ClientId.current.value}] $message"
    if (e == null) info(line) else info(line, e)
  }

  companion object {
    val logger: Logger = Logger.getInstance(ThinClientSeamlessReconnectionHelper::class.java)
  }
}
