// Host stand-in (remote session platform): the state of the wire that carries a protocol to the host.
package com.intellij.platform.split.connection.protocol

import com.jetbrains.rd.util.reactive.Property

/** Host stand-in: where a wire stands: not connected yet, connected, or dropped after it was connected. */
enum class ConnectionState { NOT_CONNECTED, CONNECTED, DISCONNECTED }

/** Host stand-in: a wire to the host; the transport code sets its state as it connects and drops. */
class ConnectionWire {
  val connectionState: Property<ConnectionState> = Property(ConnectionState.NOT_CONNECTED)
}
