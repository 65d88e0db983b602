package com.intellij.platform.split.connection.t

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.ComponentManagerEx
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.framework.IdKind
import com.jetbrains.rd.framework.Identities
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.framework.Serializers
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.threading.SynchronousScheduler
import com.jetbrains.rdclient.client.FrontendAppSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.Socket
import java.net.URI

/** The client's connections to hosts: it opens the transport to a host and binds the session's protocol to it. */
class U private constructor() {
  private val connections = Connections()

  fun t(): Connections = connections

  /** The connections and the scope their work runs in. */
  class Connections internal constructor() {
    @Volatile
    private var enabled = true

    /** The scope of the connections' work; it lives as long as the application. */
    fun t(): CoroutineScope = (ApplicationManager.getApplication() as ComponentManagerEx).getCoroutineScope()

    /** Allows or stops new connections. */
    fun t(enabled: Boolean) {
      this.enabled = enabled
    }

    /** Opens the transport to the host at [uri] and makes the session bound to it the current one. */
    suspend fun t(uri: URI): r {
      check(enabled) { "connections are stopped" }
      val socket = withContext(Dispatchers.IO) { Socket(uri.host, uri.port) }
      val lifetime = LifetimeDefinition()
      lifetime.onTermination { socket.close() }
      val protocol = Protocol("client to ${uri.host}:${uri.port}", Serializers(), Identities(IdKind.Client), SynchronousScheduler, socket, lifetime)
      FrontendAppSession.current = FrontendAppSession(protocol) { lifetime.terminate() }
      LOG.info("connected to $uri")
      return r(uri)
    }
  }

  companion object {
    private val LOG = Logger.getInstance(U::class.java)

    @JvmField
    val e = U()
  }
}
