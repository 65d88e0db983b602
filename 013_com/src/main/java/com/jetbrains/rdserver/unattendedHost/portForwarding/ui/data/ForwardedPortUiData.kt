package com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import javax.swing.Icon

/** One row of the port forwarding tab. */
internal class ForwardedPortUiData(val lifetime: Lifetime, val name: String) {
  val forwardedPortProperty = Property<ForwardedPort?>(null)
  val nameProperty = Property(name)
  val descriptionProperty = Property("")
  val remotePortValueProperty = Property("")
  val localPortValueProperty = Property("")
  val tooltipProperty = Property<String?>(null)
  val isReadOnlyProperty = Property(false)
  val statusProperty = Status()

  /** The row's status column: the state of the port's socket and its icon. */
  class Status {
    val state = Property(ServerSocketPortState.NotStarted)
    val icon = Property<Icon?>(null)
  }

  fun updateStateDependentData(newState: ServerSocketPortState) {
    statusProperty.state.set(newState)
  }
}

internal object ForwardPortUiDataFactory {
  fun createUiDataFromForwardedPort(lifetime: Lifetime, port: ForwardedPort): ForwardedPortUiData =
    ForwardedPortUiData(lifetime, port.name).apply {
      forwardedPortProperty.set(port)
      remotePortValueProperty.set(port.targetPortNumber.toString())
    }
}
