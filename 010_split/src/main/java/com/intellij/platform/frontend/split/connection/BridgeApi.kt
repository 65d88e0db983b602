package com.intellij.platform.frontend.split.connection

sealed interface BridgeApi {
  /** The connection's name. */
  val label: String

  /** Connects to the other side; suspends until connected. */
  suspend fun connect()
}
