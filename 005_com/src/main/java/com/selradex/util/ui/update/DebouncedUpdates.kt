/*
 * Builds an update queue tied to a coroutine scope: set the scope, coroutine name and delay,
 * optionally enable timer restarts, then supply the action.
 */
package com.selradex.util.ui.update

import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
object DebouncedUpdates {
  fun <T> forScope(scope: CoroutineScope, name: String, delay: Duration): Builder<T> {
    return Builder(scope, name, delay)
  }


  @ApiStatus.Internal
  class Builder<T> internal constructor(private val scope: CoroutineScope, private val name: String, private val delay: Duration) {
    /**
     * When false, the wait is a fixed delay after the first item; when true, each new item
     * restarts the wait.
     */
    private var restartTimerOnAdd = false

    fun restartTimerOnAdd(restart: Boolean) = apply {
      this.restartTimerOnAdd = restart
    }

    fun runLatest(action: suspend (T) -> Unit): UpdateQueue<T> {
      return ScopeUpdateQueue(scope, name, delay, restartTimerOnAdd, action)
    }
  }
}
