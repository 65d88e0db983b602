package com.intellij.ml.inline.completion.utils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.atomic.AtomicBoolean

object CompletionStreamingUtils {
  /**
   * The same flow, failing when it is collected a second time: a streamed answer can be read only once.
   */
  fun <T> assertCollectedOnce(flow: Flow<T>): Flow<T> {
    val collected = AtomicBoolean(false)
    return object : Flow<T> {
      override suspend fun collect(collector: FlowCollector<T>) {
        check(collected.compareAndSet(false, true)) { "The flow is collected more than once" }
        flow.collect(collector)
      }
    }
  }

  @JvmName("assertCollectedOnceExtension")
  fun <T> Flow<T>.assertCollectedOnce(): Flow<T> = assertCollectedOnce(this)
}
