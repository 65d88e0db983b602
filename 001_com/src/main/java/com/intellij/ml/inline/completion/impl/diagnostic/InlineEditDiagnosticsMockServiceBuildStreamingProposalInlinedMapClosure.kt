/*
 * Exposes a flow of characters as a flow of one-character strings, doing no work until collect is
 * called and restarting the upstream on each collection.
 */
package com.intellij.ml.inline.completion.impl.diagnostic

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InlineEditDiagnosticsMockServiceBuildStreamingProposalInlinedMapClosure(private val upstream: Flow<Char>) : Flow<String> {
  public override suspend fun collect(collector: FlowCollector<String>) {
    upstream.collect(InlineEditDiagnosticsMockServiceInlinedMap1Collector(collector))
  }
}
