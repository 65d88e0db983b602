package com.jetbrains.thinclient.connection

import com.jetbrains.rd.util.reactive.asFlow
import kotlinx.coroutines.CoroutineScope

// Forwards every wire connection state to the client state service and the reconnection helper.
internal class ThinClientConnectionFactoryCompanionConnectWithSeamlessReconnectionClosure6(
  private val connectionData: ProtocolConnectionData,
  private val seamlessReconnectHelper: ThinClientSeamlessReconnectionHelper,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    connectionData.wire.connectionState.asFlow().collect(WireStateCollector(seamlessReconnectHelper))
  }
}
