package com.jetbrains.thinclient.connection.state

import com.intellij.openapi.components.service
import com.intellij.platform.split.connection.impl.ConnectionFlowService
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import kotlinx.coroutines.flow.StateFlow
import java.net.URI

/** The state of the client's connection to its host. */
abstract class ClientConnectionStateService {
  abstract val state: StateFlow<ConnectionStateKind>

  abstract fun set(state: ConnectionStateKind)

  companion object {
    @JvmStatic
    fun getInstance(): ClientConnectionStateService = service()

    /** Starts the state of a new connection to [uri]: the connection flow keeps the address, the client is connecting. */
    @JvmStatic
    fun initStateByUri(uri: URI) {
      ConnectionFlowService.getInstance().originalUrl = uri
      setState(ConnectionStateKind.Connecting)
    }

    @JvmStatic
    fun setState(state: ConnectionStateKind) = getInstance().set(state)

    /** Ends the connection with the exit code and the message the user sees. */
    @JvmStatic
    fun setTerminalState(exitCode: Int, message: String? = null) = setState(ConnectionStateKind.Terminated(exitCode, message))
  }
}
