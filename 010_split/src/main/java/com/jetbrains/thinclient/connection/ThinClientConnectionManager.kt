package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.impl.ConnectionFlowService
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.net.URI

/** Facts of the client's current connection. */
object ThinClientConnectionManager {
  /** The name of the host the client is connected to; fails when it is not connected. */
  @JvmStatic
  fun getHostName(): String =
    ThinClientInfo.connectionData.originalUrl?.host ?: throw IllegalStateException("The client is not connected")

  /** Connects to [uri] as [userName] through the link connection flow, in the connection flow's scope; then runs [onDone]. */
  @JvmStatic
  fun connect(uri: URI, userName: String, onDone: () -> Unit): Job =
    ConnectionFlowService.getInstance().coroutineScope.launch { ThinClientConnectionManagerConnectClosure(uri, userName, onDone).invoke(this) }
}
