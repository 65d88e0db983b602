// Host stand-in: cancellation helpers for coroutines.
package com.intellij.openapi.progress

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.runBlocking

suspend fun checkCanceled() {
  currentCoroutineContext().ensureActive()
}

/** Runs a blocking computation from a coroutine; the stand-in has no progress indicator to bind. */
suspend fun <T> coroutineToIndicator(action: () -> T): T {
  checkCanceled()
  return action()
}

fun <T> runBlockingCancellable(action: suspend CoroutineScope.() -> T): T = runBlocking { action() }
