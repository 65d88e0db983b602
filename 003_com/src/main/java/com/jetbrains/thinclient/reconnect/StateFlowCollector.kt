/*
 * Pairs a settings state flow with a connection; collect suspends until
 * ConnectionWatcher.watchConnectionInfo returns for them.
 */
package com.jetbrains.thinclient.reconnect

import kotlinx.coroutines.flow.StateFlow

private class StateFlowCollector(
  private val flow: StateFlow<ConnectionSettings?>,
  private val collector: ClientConnection,
) {
  suspend fun collect() {
    ConnectionWatcher.watchConnectionInfo(flow, collector)
  }
}
