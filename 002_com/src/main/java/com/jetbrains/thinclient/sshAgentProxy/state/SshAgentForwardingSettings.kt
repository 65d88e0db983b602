package com.jetbrains.thinclient.sshAgentProxy.state

import com.intellij.openapi.components.BaseState
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.SimplePersistentStateComponent
import com.intellij.openapi.components.State
import com.intellij.openapi.components.service
import com.intellij.util.application
import com.jetbrains.thinclient.sshAgentProxy.ConnectionParams
import com.jetbrains.thinclient.sshAgentProxy.SshAgentForwardingSettingsListener

/**
 * SSH agent forwarding settings: whether the client forwards its agent (kept), the user's last answer in the
 * authorization dialog, and the agent allowed for the running session (both kept in memory).
 */
@Service
@State(name = "SshAgentForwardingSettings")
class SshAgentForwardingSettings : SimplePersistentStateComponent<SshAgentForwardingSettings.ForwardingState>(ForwardingState()) {
  class ForwardingState : BaseState() {
    var forwardingEnabled by property(true)
  }

  /** Whether the backend may use the client's agent; a change is told to [SshAgentForwardingSettingsListener.TOPIC]. */
  var forwardingEnabled: Boolean
    get() = state.forwardingEnabled
    set(value) {
      if (state.forwardingEnabled == value) return
      state.forwardingEnabled = value
      application.messageBus.syncPublisher(SshAgentForwardingSettingsListener.TOPIC).forwardingEnabledChanged(value)
    }

  @Volatile
  var lastDialogAuthState: AuthDialogState? = null

  /** The agent the user allowed for the whole session; null until then. */
  @Volatile
  var currentSessionParams: ConnectionParams? = null

  /** The agent to use without asking: the one allowed for the session. */
  val connectionParams: ConnectionParams?
    get() = currentSessionParams

  companion object {
    @JvmStatic
    fun getInstance(): SshAgentForwardingSettings = service()
  }
}
