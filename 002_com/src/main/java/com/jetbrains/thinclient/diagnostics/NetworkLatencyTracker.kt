/*
 * Holds the latest latency reading as a read-only reactive property. Each non-negative report sets
 * Connected and starts a background timer, bound to the connection lifetime, that downgrades the
 * value to NoValueFromGateway after the stale timeout unless another report arrives first.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.rd.util.launchBackground
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.session.ClientDefaults
import kotlinx.coroutines.delay

class NetworkLatencyTracker(connectionLifetime: Lifetime) {
  private val staleStatusCheckLifetimes = SequentialLifetimes(connectionLifetime)
  private val _networkLatency = Property<ThinClientNetworkLatency>(ThinClientNetworkLatency.NotInitialized)
  val networkLatency: IPropertyView<ThinClientNetworkLatency> = _networkLatency

  fun reportNetworkLatency(latency: Int) {
    // Advancing the lifetime before the negative check ends the previous timer for every report,
    // so an old timer cannot later overwrite NoConnectionToHost.
    val nextLifetime = staleStatusCheckLifetimes.next()
    if (latency < 0) {
      return _networkLatency.set(ThinClientNetworkLatency.NoConnectionToHost)
    }

    _networkLatency.set(ThinClientNetworkLatency.Connected(latency))
    // Marks the value as stale unless a newer report terminates this lifetime first
    nextLifetime.launchBackground {
      delay(ClientDefaults.DefaultsHolder.settings().latencyStaleTimeout())

      _networkLatency.set(ThinClientNetworkLatency.NoValueFromGateway(latency))
    }
  }
}
