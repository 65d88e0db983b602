/*
 * Converts each received character into a one-character string and passes it straight downstream,
 * suspending until downstream accepts it.
 */
package com.intellij.ml.inline.completion.impl.diagnostic

import kotlinx.coroutines.flow.FlowCollector

class InlineEditDiagnosticsMockServiceInlinedMap1Collector(private val downstream: FlowCollector<String>) : FlowCollector<Char> {
  public override suspend fun emit(value: Char) {
    val text = value.toString()
    downstream.emit(text)
  }
}
