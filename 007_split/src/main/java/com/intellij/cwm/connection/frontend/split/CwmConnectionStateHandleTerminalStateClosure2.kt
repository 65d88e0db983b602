package com.intellij.cwm.connection.frontend.split

import com.jetbrains.thinclient.connection.ConnectionCode
import kotlinx.coroutines.CoroutineScope

/** Shows the dialog of a terminal state's exit code; runs on the event thread. */
internal class CwmConnectionStateHandleTerminalStateClosure2(
  private val state: CwmConnectionState,
  private val exitCode: Int,
  private val message: String?,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    state.processConnectionCode(ConnectionCode.fromValue(exitCode), message)
  }
}
