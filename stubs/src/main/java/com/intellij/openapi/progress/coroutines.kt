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

/** The scope of the work the current thread does for the host: the launcher's is the application's. */
fun currentThreadCoroutineScope(): CoroutineScope =
  (com.intellij.openapi.application.ApplicationManager.getApplication() as com.intellij.openapi.components.ComponentManagerEx).getCoroutineScope()
