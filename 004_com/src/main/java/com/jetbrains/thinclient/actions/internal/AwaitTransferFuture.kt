/*
 * Suspends a coroutine until the given transfer future finishes.
 */
package com.jetbrains.thinclient.actions.internal

import java.util.concurrent.CompletableFuture

import kotlinx.coroutines.future.await

internal class AwaitTransferFuture(private val future: CompletableFuture<Unit>) {
  suspend fun run(){
    // If the future completed exceptionally, await rethrows that exception here.
    future.await()
  }
}
