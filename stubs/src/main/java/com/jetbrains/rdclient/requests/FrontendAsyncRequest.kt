package com.jetbrains.rdclient.requests

import kotlinx.coroutines.CompletableDeferred

/** Host stand-in: a request the frontend sent to the backend that completes when the backend has answered it. */
class FrontendAsyncRequest(val description: String) {
  private val answered = CompletableDeferred<Unit>()

  val isCompleted: Boolean get() = answered.isCompleted

  /** The backend has answered the request. */
  fun complete() {
    answered.complete(Unit)
  }

  suspend fun await() {
    answered.await()
  }
}
