package com.jetbrains.thinclient.connection.state

import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The connection state of a client in the IDE; it starts connecting. */
open class IdeConnectionState(protected val cs: CoroutineScope) : ClientConnectionStateService() {
  private val current = MutableStateFlow<ConnectionStateKind>(ConnectionStateKind.Connecting)

  override val state: StateFlow<ConnectionStateKind> get() = current

  override fun set(state: ConnectionStateKind) {
    current.value = state
  }
}
