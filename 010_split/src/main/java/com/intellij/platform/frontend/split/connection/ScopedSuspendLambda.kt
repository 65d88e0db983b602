package com.intellij.platform.frontend.split.connection

import kotlinx.coroutines.CoroutineScope

// Runs the wrapped block in the given scope; the block never returns normally.
internal class ScopedSuspendLambda(
  private val block: suspend CoroutineScope.() -> Nothing,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    scope.block()
  }
}
