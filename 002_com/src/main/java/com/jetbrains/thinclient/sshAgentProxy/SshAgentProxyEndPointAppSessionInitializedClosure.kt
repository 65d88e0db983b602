package com.jetbrains.thinclient.sshAgentProxy

import com.jetbrains.codeWithMe.model.SshAgentProxyModel

/** Tells the backend, through [model], that forwarding was switched on or off. */
internal class SshAgentProxyEndPointAppSessionInitializedClosure(private val model: SshAgentProxyModel) : SshAgentForwardingSettingsListener {
  override fun forwardingEnabledChanged(enabled: Boolean) {
    model.enabled.set(enabled)
  }
}
