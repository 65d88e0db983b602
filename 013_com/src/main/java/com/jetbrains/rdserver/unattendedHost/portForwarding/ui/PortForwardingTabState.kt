package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData

/** The rows of the port forwarding tab, one list per kind of port; while the tab saves, the lists are not changed. */
internal class PortForwardingTabState {
  var isSaving: Boolean = false
  val directForwardPorts: MutableList<ForwardedPortUiData> = mutableListOf()
  val reverseForwardPorts: MutableList<ForwardedPortUiData> = mutableListOf()
  val exposedPorts: MutableList<ForwardedPortUiData> = mutableListOf()

  fun addForwardedPort(data: ForwardedPortUiData) {
    listFor(data).add(data)
  }

  fun removeForwardedPort(data: ForwardedPortUiData) {
    listFor(data).remove(data)
  }

  private fun listFor(data: ForwardedPortUiData): MutableList<ForwardedPortUiData> {
    val config = data.forwardedPortProperty.value?.configuration ?: return directForwardPorts
    return when {
      config.isPerClientReversedForwardedPort -> reverseForwardPorts
      config.isExposedPort -> exposedPorts
      else -> directForwardPorts
    }
  }
}
