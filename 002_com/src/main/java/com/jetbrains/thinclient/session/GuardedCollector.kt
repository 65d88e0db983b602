package com.jetbrains.thinclient.session

import kotlinx.coroutines.flow.FlowCollector

// Passes every value on to the wrapped collector except NOT_TERMINATED.
class GuardedCollector<T>(
  @JvmField internal val collector: FlowCollector<T>,
) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    if (value as TerminationState != TerminationState.NOT_TERMINATED) {
      collector.emit(value)
    }
  }
}
