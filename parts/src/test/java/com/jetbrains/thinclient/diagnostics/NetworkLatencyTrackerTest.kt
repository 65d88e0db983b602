package com.jetbrains.thinclient.diagnostics

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

// The latency tracker: each report sets the status; a value turns stale when no newer report comes in time.
class NetworkLatencyTrackerTest {
  @Test
  fun `reports set the status and an old report turns stale`() {
    val connection = LifetimeDefinition()
    try {
      val tracker = NetworkLatencyTracker(connection)
      assertEquals(ThinClientNetworkLatency.NotInitialized, tracker.networkLatency.value)
      tracker.reportNetworkLatency(-1)
      assertEquals(ThinClientNetworkLatency.NoConnectionToHost, tracker.networkLatency.value)
      tracker.reportNetworkLatency(40)
      Thread.sleep(2_000)
      // a newer report restarts the wait: the first one never turns stale
      tracker.reportNetworkLatency(30)
      Thread.sleep(4_000)
      assertEquals(ThinClientNetworkLatency.Connected(30), tracker.networkLatency.value)
      Thread.sleep(2_000)
      assertEquals(ThinClientNetworkLatency.NoValueFromGateway(30), tracker.networkLatency.value)
    }
    finally {
      connection.terminate()
    }
  }
}
