package com.jetbrains.thinclient.connection

/** Facts of the client's current connection. */
object ThinClientConnectionManager {
  /** The name of the host the client is connected to; fails when it is not connected. */
  @JvmStatic
  fun getHostName(): String =
    ThinClientInfo.connectionData.originalUrl?.host ?: throw IllegalStateException("The client is not connected")
}
