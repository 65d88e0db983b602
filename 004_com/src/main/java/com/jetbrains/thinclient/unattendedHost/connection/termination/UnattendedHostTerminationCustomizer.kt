/*
 * Bridges the unattended host's termination signal into the thin client's connection-termination
 * mechanism by converting the service's reactive hostTerminated source to a flow and wrapping the
 * first emitted value in an UnattendedHostTerminationAction.
 */
package com.jetbrains.thinclient.unattendedHost.connection.termination

import com.jetbrains.rd.util.reactive.asFlow
import com.jetbrains.thinclient.connection.termination.ConnectionTerminationCustomizer
import com.jetbrains.thinclient.connection.termination.ThinClientConnectionTerminationAction
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Holds no state; each call looks up the service again and starts its own collection, so every
 * caller suspends independently until a value arrives.
 */
internal class UnattendedHostTerminationCustomizer : ConnectionTerminationCustomizer {
  // Waits for the first host termination signal and turns it into a termination action
  override suspend fun getTerminationActionSuspending(): ThinClientConnectionTerminationAction =
    UnattendedHostTerminationService.getInstance().hostTerminated
      .asFlow()
      .map { UnattendedHostTerminationAction(it) }
      .first()
}
