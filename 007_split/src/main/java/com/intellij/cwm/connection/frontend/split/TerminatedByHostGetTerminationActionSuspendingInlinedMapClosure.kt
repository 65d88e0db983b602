/*
 * Lazily maps a flow of guest termination reasons into termination actions: each collect starts a
 * fresh upstream collection whose items TerminatedByHostFlowCollector converts one by one.
 */
package com.intellij.cwm.connection.frontend.split

import com.intellij.cwm.plugin.common.connection.GuestTerminationReasonsData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TerminatedByHostGetTerminationActionSuspendingInlinedMapClosure(private val upstream: Flow<GuestTerminationReasonsData>) :
    Flow<TerminatedByHostTerminationAction> {
  override suspend fun collect(collector: FlowCollector<TerminatedByHostTerminationAction>) {
    upstream.collect(TerminatedByHostFlowCollector(collector))
  }
}
