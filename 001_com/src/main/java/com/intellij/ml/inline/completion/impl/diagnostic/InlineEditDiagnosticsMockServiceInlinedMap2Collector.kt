/*
 * Wraps each received string in StreamingProposal.Data and forwards it downstream, so any
 * suspension or exception from downstream reaches the upstream emitter.
 */
package com.intellij.ml.inline.completion.impl.diagnostic

import com.intellij.ml.inline.completion.impl.StreamingProposal

import kotlinx.coroutines.flow.FlowCollector

class InlineEditDiagnosticsMockServiceInlinedMap2Collector(private val downstream: FlowCollector<StreamingProposal.Data>) : FlowCollector<String> {
  public override suspend fun emit(value: String) {
    val data = StreamingProposal.Data(value)
    downstream.emit(data)
  }
}
