// Host stand-in (remote session platform): how a wire's state shows as the client's connection state.
package com.intellij.platform.split.connection.impl.state

import com.intellij.platform.split.connection.protocol.ConnectionState
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind

/** A connected wire is a connected client; a wire not connected yet, or dropped, is a client (re)connecting. */
fun ConnectionState.mapWireStateToConnectionStateKind(): ConnectionStateKind = when (this) {
  ConnectionState.CONNECTED -> ConnectionStateKind.Connected
  ConnectionState.NOT_CONNECTED, ConnectionState.DISCONNECTED -> ConnectionStateKind.Connecting
}
