package com.jetbrains.thinclient.connection.collector

import com.intellij.openapi.diagnostic.logger
import com.intellij.platform.split.connection.protocol.transport.tls.TlsData
import com.jetbrains.codeWithMe.lobby.CodeWithMeTransport
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.cancellation.CancellationException

/** A way to the host that the client may try: the transport kind, the host's address and the client's end, if fixed. */
class WireTransport(
  val transport: CodeWithMeTransport,
  val hostAddress: String,
  val clientEndpoint: String?,
  val lifetime: Lifetime,
  val tlsData: TlsData,
)

/** Gathers the transports a client may try to reach its host over, in the order they were added. */
open class WireTransportsCollector {
  private val collected = CopyOnWriteArrayList<WireTransport>()

  val transports: List<WireTransport> get() = collected

  /** Builds a transport and keeps it; null when none could be built. */
  suspend fun tryAddWireTransport(create: suspend () -> WireTransport?): WireTransportsCollector? {
    val transport = try {
      create()
    }
    catch (e: CancellationException) {
      throw e
    }
    catch (e: Exception) {
      logger<WireTransportsCollector>().warn("Cannot set up a transport", e)
      null
    } ?: return null
    collected += transport
    return this
  }
}
