// Host stand-in (remote session platform): a port forwarded between the host and its clients, its configuration
// and the listener told of each client's port changes. The port forwarding service itself is not rebuilt.
package com.jetbrains.rd.platform.codeWithMe.portForwarding

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import javax.swing.Icon

enum class PortType { TCP, UDP }

/** How a port is forwarded: host to client (direct), client to host (reversed, per client) or exposed as a URL. */
enum class PortForwardingKind { DIRECT, REVERSED_PER_CLIENT, EXPOSED }

/** Host stand-in: a forwarded port's settings; `isUserPort` is false for ports the platform forwards itself. */
data class PortConfiguration(val kind: PortForwardingKind, val type: PortType = PortType.TCP, val isUserPort: Boolean = true)

val PortConfiguration.isExposedPort: Boolean get() = kind == PortForwardingKind.EXPOSED

val PortConfiguration.isPerClientReversedForwardedPort: Boolean get() = kind == PortForwardingKind.REVERSED_PER_CLIENT

/** Host stand-in: a forwarded port. */
class ForwardedPort(val name: String, val targetPortNumber: Int, val configuration: PortConfiguration)

/** Host stand-in: told of the changes to the ports forwarded for one client. */
interface PerClientPortListener {
  fun portAdded(session: ClientAppSession, port: ForwardedPort) {}
  fun portRemoved(session: ClientAppSession, port: ForwardedPort) {}
  fun nameChanged(session: ClientAppSession, port: ForwardedPort, oldName: String?, newName: String?) {}
  fun descriptionChanged(session: ClientAppSession, port: ForwardedPort, oldDescription: String?, newDescription: String?) {}
  fun iconChanged(session: ClientAppSession, port: ForwardedPort, oldIcon: Icon?, newIcon: Icon?) {}
  fun tooltipChanged(session: ClientAppSession, port: ForwardedPort, oldTooltip: String?, newTooltip: String?) {}
  fun becameReadOnly(session: ClientAppSession, port: ForwardedPort, reason: String?) {}
  fun exposedUrlChanged(session: ClientAppSession, port: ForwardedPort, newUrl: String) {}
  fun stateChanged(session: ClientAppSession, port: ForwardedPort, newState: ServerSocketPortState) {}
}
