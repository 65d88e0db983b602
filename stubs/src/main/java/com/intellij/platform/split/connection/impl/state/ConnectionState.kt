package com.intellij.platform.split.connection.impl.state

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlin.time.Duration

/** Host stand-in: whether the frontend may connect, and how long it waits before it connects again. */
class ConnectionState private constructor() {
  private val disabledFlow = MutableStateFlow(false)
  private val delayFlow = MutableStateFlow(Duration.ZERO)

  val disabled: StateFlow<Boolean> get() = disabledFlow
  val delay: StateFlow<Duration> get() = delayFlow

  fun setDisabled(disabled: Boolean) {
    disabledFlow.value = disabled
  }

  fun setDelay(delay: Duration) {
    delayFlow.value = delay
  }

  companion object {
    @JvmField
    val Instance = ConnectionState()
  }
}
