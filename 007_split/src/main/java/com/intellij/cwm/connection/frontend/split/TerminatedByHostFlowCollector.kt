/*
 * Wraps each value emitted into it as a TerminatedByHostTerminationAction and forwards that action
 * to the wrapped collector.
 */
package com.intellij.cwm.connection.frontend.split

import com.intellij.cwm.plugin.common.connection.GuestTerminationReasonsData
import kotlinx.coroutines.flow.FlowCollector

class TerminatedByHostFlowCollector<T : Any?>(
  private val collector: FlowCollector<TerminatedByHostTerminationAction>,
) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    // A value of any other type throws ClassCastException here, and nothing is forwarded.
    value as GuestTerminationReasonsData
    collector.emit(TerminatedByHostTerminationAction(value))
  }
}
