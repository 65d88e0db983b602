/*
 * Wraps a CompletableFuture as a suspending lambda over a CoroutineScope, so a coroutine can wait
 * for it without blocking a thread.
 */
package com.jetbrains.thinclient.actions.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.future.await
import java.util.concurrent.CompletableFuture

// Suspends until the given transfer future completes.
internal class FrontendFileTransferSimulationLaunchTransferClosure1x1(
  private val future: CompletableFuture<Unit>,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // If the future completes exceptionally, await rethrows that exception here.
    future.await()
  }
}
