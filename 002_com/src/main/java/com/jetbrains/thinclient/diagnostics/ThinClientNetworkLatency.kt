package com.jetbrains.thinclient.diagnostics

/** What is known of the latency of the connection to the host. */
sealed class ThinClientNetworkLatency {
  /** Nothing was reported yet. */
  object NotInitialized : ThinClientNetworkLatency()

  /** The gateway reported that it cannot reach the host. */
  object NoConnectionToHost : ThinClientNetworkLatency()

  /** The latency last reported, in milliseconds. */
  data class Connected(val latency: Int) : ThinClientNetworkLatency()

  /** The latency last reported is stale: no newer report came in time. */
  data class NoValueFromGateway(val lastLatency: Int) : ThinClientNetworkLatency()
}
