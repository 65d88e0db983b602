/*
 * Suspends until the terminate-session service's termination signal emits, then returns the
 * emitted value itself as the termination action, so that service supplies the message and the
 * follow-up step.
 */
package com.jetbrains.thinclient.connection.termination

import com.jetbrains.rd.util.reactive.asFlow
import com.jetbrains.thinclient.connection.ThinClientTerminateSessionService
import kotlinx.coroutines.flow.first

class ThinClientTerminateSessionCustomizer: ConnectionTerminationCustomizer {
  override suspend fun getTerminationActionSuspending(): ThinClientConnectionTerminationAction? {
    return ThinClientTerminateSessionService.getInstance().requestTerminationSignal.asFlow().first()
  }
}
