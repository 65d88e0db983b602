package com.intellij.platform.frontend.split.connection

import kotlinx.coroutines.CoroutineScope

/**
 * Runs a suspending block that never returns normally with the given scope as its receiver.
 */
private class ScopedRunner(private val block: suspend CoroutineScope.() -> Nothing) {
  internal suspend fun runIn(receiver: CoroutineScope) {
    receiver.block()
  }
}
