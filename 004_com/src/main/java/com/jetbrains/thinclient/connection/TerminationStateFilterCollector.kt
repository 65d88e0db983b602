/*
 * Wraps another termination-state collector and forwards every state except NOT_TERMINATED, so
 * downstream sees only actual terminations.
 */
package com.jetbrains.thinclient.connection

import com.jetbrains.thinclient.connection.ThinClientConnectionFactory.TerminationState
import kotlinx.coroutines.flow.FlowCollector

class TerminationStateFilterCollector(
  private val outer: FlowCollector<TerminationState>,
) : FlowCollector<TerminationState> {
  override suspend fun emit(value: TerminationState) {
    if (value != TerminationState.NOT_TERMINATED) {
      outer.emit(value)
    }
  }
}
