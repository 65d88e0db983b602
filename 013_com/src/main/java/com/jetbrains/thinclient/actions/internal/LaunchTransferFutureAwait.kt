/*
 * Suspends a coroutine until a transfer's CompletableFuture finishes, without blocking a thread.
 */
package com.jetbrains.thinclient.actions.internal

import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.future.await

/**
 * Suspends until [future] completes.
 */
@Suppress("SuspendCoroutineInspection")
internal suspend fun awaitLaunchTransferFuture(future: java.util.concurrent.CompletableFuture<Unit>) {
  // A future that completes exceptionally makes await throw that failure here.
  future.await()
}
