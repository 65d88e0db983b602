/*
 * Turns a flow of strings into a flow of StreamingProposal.Data by wrapping each string as it is
 * collected.
 */
package com.intellij.ml.inline.completion.impl.diagnostic

import com.intellij.ml.inline.completion.impl.StreamingProposal

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InlineEditDiagnosticsMockServiceBuildStreamingProposalInlinedMapClosure2(private val upstream: Flow<String>) : Flow<StreamingProposal.Data> {
  public override suspend fun collect(collector: FlowCollector<StreamingProposal.Data>) {
    // Each upstream string yields exactly one Data item, emitted in the same order.
    upstream.collect(InlineEditDiagnosticsMockServiceInlinedMap2Collector(collector))
  }
}
