/*
 * A suspend function object that opens a protocol connection through a progress dialog, reports
 * that connection's original URL to the owning connector, and then gives the same connection data
 * to the session runner.
 */
package com.intellij.platform.frontend.split.connection

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.connection.ClientToHostConnector
import com.jetbrains.thinclient.connection.ProtocolConnectionData
import com.jetbrains.thinclient.connection.ThinClientConnectionInfoProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

// Connects to the host with a progress dialog, then runs the session; never returns normally.
internal class ConnectWithProgressLambda(
  private val flow: StateFlow<ThinClientConnectionInfoProvider?>,
  private val outer: SplitClientConnector,
) : suspend (Lifetime, CoroutineScope) -> Unit {
  override suspend fun invoke(lifetime: Lifetime, scope: CoroutineScope) {
    val data: ProtocolConnectionData = ClientToHostConnector.connectWithProgressDialog(lifetime, scope, flow)
    // This runs only after connectWithProgressDialog has returned data, so the connector learns
    // the URL before the session starts.
    outer.onConnected(data.connectionData.originalUrl)
    SplitSessionRunner.runSession(data, SessionBody(data, null))
  }
}
