package com.jetbrains.thinclient.connection.config

import com.intellij.platform.split.connection.impl.config.ConnectionConfigurationDefinition
import com.intellij.platform.split.connection.impl.config.ConnectionConfigurationDurationRegistryEntry
import com.intellij.platform.split.connection.impl.config.ConnectionConfigurationIntRegistryEntry
import kotlin.time.Duration

/** The client's connection settings beyond the platform's: retries, their delay and the diagnostic pings. */
interface ClientConnectionConfigurationDefinition : ConnectionConfigurationDefinition {
  val initialConnectionTimeout: ConnectionConfigurationDurationRegistryEntry
  val delayBetweenConnectionRetry: ConnectionConfigurationDurationRegistryEntry
  val codeWithMeConnectionRetriesLimit: ConnectionConfigurationIntRegistryEntry
  val remoteDevConnectionRetriesLimit: ConnectionConfigurationIntRegistryEntry
  val diagnosticServicePingInterval: ConnectionConfigurationDurationRegistryEntry
  val diagnosticServiceIdleTimeout: ConnectionConfigurationDurationRegistryEntry
  val diagnosticServiceStaleNetworkLatencyValueTimeout: ConnectionConfigurationDurationRegistryEntry

  fun setDelayBetweenConnectionRetries(duration: Duration)
  fun setRemoteDevConnectionRetriesLimit(limit: Int)
  fun setCodeWithMeConnectionRetriesLimit(limit: Int)
  fun setDiagnosticServicePingInterval(duration: Duration)
  fun setDiagnosticServiceIdleTimeout(duration: Duration)
}
