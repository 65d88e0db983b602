package com.jetbrains.thinclient.connection

import com.intellij.platform.frontend.split.link.ConnectionFlowManager
import com.jetbrains.thinclient.connection.state.ClientConnectionStateService
import com.jetbrains.thinclient.link.ConnectionFlowArguments
import kotlinx.coroutines.CoroutineScope
import java.net.URI

/**
 * Coroutine body of the connection start: prepares the connection state for [uri],
 * runs the connection flow and then calls [onDone].
 */
internal class ThinClientConnectionManagerConnectClosure(
  private val uri: URI,
  private val userName: String,
  private val onDone: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    ClientConnectionStateService.initStateByUri(uri)
    val arguments = ConnectionFlowArguments(userName, uri)
    ConnectionFlowManager.getInstance().connect(arguments)
    onDone()
  }
}
