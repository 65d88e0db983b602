/*
 * Wraps a FrontendAsyncRequest as a suspend function on a CoroutineScope, so it can be passed
 * wherever such a lambda is expected.
 */
package com.jetbrains.thinclient.actions

import com.jetbrains.rdclient.requests.FrontendAsyncRequest
import kotlinx.coroutines.CoroutineScope

// Suspends until the long-running request completes.
internal class FrontendAsyncLongRequestListenerShowProgressClosure1x1(
  private val request: FrontendAsyncRequest
) : suspend (CoroutineScope) -> Unit {

  /**
   * The scope argument goes unused; the call finishes when the request's await returns.
   */
  override suspend operator fun invoke(scope: CoroutineScope) {
    request.await()
  }
}
