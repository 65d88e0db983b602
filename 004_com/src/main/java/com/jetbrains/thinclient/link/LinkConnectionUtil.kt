package com.jetbrains.thinclient.link

import com.intellij.platform.split.connection.impl.ConnectionFlowService
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.connection.ConnectionCode
import com.jetbrains.thinclient.connection.exception.UnableToConnectException
import com.jetbrains.thinclient.connection.state.ClientConnectionStateService

import kotlinx.coroutines.flow.Flow

import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
object LinkConnectionUtil {

  /**
   * @return current RemDev connection state
   */
  suspend fun getConnectionState(): ConnectionStateKind? {
    return ClientConnectionStateService.getInstance().state.value
  }

  /**
   * Moves the connection state to a terminal state with [ConnectionCode.UNEXPECTED_ERROR].
   * @see ClientConnectionStateService.setTerminalState
   *
   * @param message debug description of the reason of the unexpected error.
   */
  suspend fun reportUnexpectedError(message: String) {
    ClientConnectionStateService.setTerminalState(ConnectionCode.UNEXPECTED_ERROR.value, message)
  }

  fun isUnableToConnectError(e: Throwable): Boolean = e is UnableToConnectException

  fun hostRestartEvent(): Flow<Unit> = ConnectionFlowService.getInstance().hostWillRestart
}
