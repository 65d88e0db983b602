package com.intellij.platform.frontend.split.connection

import com.intellij.platform.split.connection.impl.ConnectionFlowService
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the host restart flow of [ConnectionFlowService] with the given collector.
 */
class HostRestartCollector {
  internal suspend fun <T> runCollection(collector: FlowCollector<T>) {
    @Suppress("UNCHECKED_CAST")
    ConnectionFlowService.getInstance().hostWillRestart.collect(collector as FlowCollector<Any?>)
  }
}
