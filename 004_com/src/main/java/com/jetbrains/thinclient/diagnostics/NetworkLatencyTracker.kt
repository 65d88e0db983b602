/*
 * Keeps the latest network latency as an observable property and downgrades it when reports stop
 * arriving. A negative latency marks the host unreachable. Any other value is published as
 * Connected, and a background timer later replaces it with NoValueFromGateway carrying the same
 * latency. Each report ends the previous timer's lifetime, so only the newest report can mark the
 * value stale.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.rd.util.launchBackground
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.connection.config.ClientConnectionConfiguration
import kotlinx.coroutines.delay

class NetworkLatencyTracker(connectionLifetime: Lifetime) {
  /**
   * Each new report terminates the previous stale-status check.
   */
  private val staleStatusCheckLifetimes = SequentialLifetimes(connectionLifetime)

  private val _networkLatency = Property<ThinClientNetworkLatency>(ThinClientNetworkLatency.NotInitialized)
  val networkLatency: IPropertyView<ThinClientNetworkLatency> = _networkLatency

  fun reportNetworkLatency(latency: Int) {
    // This runs before the negative check, so a negative report also cancels the pending stale
    // timer.
    val definition = staleStatusCheckLifetimes.next()
    if (latency < 0) {
      _networkLatency.value = ThinClientNetworkLatency.NoConnectionToHost
      return
    }
    _networkLatency.value = ThinClientNetworkLatency.Connected(latency)
    // Mark the value stale if no new report arrives within the timeout
    definition.launchBackground {
      delay(ClientConnectionConfiguration.diagnosticServiceStaleNetworkLatencyValueTimeout.value)
      _networkLatency.value = ThinClientNetworkLatency.NoValueFromGateway(latency)
    }
  }
}
