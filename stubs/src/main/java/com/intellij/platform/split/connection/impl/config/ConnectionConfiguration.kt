// Host stand-in (remote session platform): the connection settings. Each entry reads its registry key, else its
// default; while overriding is allowed, an overridden value wins.
package com.intellij.platform.split.connection.impl.config

import com.intellij.openapi.util.registry.Registry
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

abstract class ConnectionConfigurationEntry<T>(val name: String, val description: String, val registryKey: String, val defaultValue: Int) {
  @Volatile private var allowOverride = false
  @Volatile private var override: T? = null

  protected abstract fun fromInt(value: Int): T

  val value: T
    get() = override.takeIf { allowOverride } ?: fromInt(registryValue())

  private fun registryValue(): Int =
    try { Registry.get(registryKey).asInteger() } catch (e: RuntimeException) { defaultValue }

  fun overrideValue(value: T?) {
    override = value
  }

  fun allowOverrideValue(allow: Boolean) {
    allowOverride = allow
  }
}

/** A duration in seconds. */
class ConnectionConfigurationDurationRegistryEntry(name: String, description: String, registryKey: String, defaultSeconds: Int)
  : ConnectionConfigurationEntry<Duration>(name, description, registryKey, defaultSeconds) {
  override fun fromInt(value: Int): Duration = value.seconds
}

class ConnectionConfigurationIntRegistryEntry(name: String, description: String, registryKey: String, defaultValue: Int)
  : ConnectionConfigurationEntry<Int>(name, description, registryKey, defaultValue) {
  override fun fromInt(value: Int): Int = value
}

interface ConnectionConfigurationDefinition {
  val allConfigurations: Array<ConnectionConfigurationEntry<*>>
  fun allowOverrideValues(allowOverride: Boolean)
  fun resetOverrideValues()
}

object ConnectionConfiguration : ConnectionConfigurationDefinition {
  val transportReadyTimeoutEntry: ConnectionConfigurationDurationRegistryEntry =
    ConnectionConfigurationDurationRegistryEntry("Transport ready timeout", "How long the client waits for the transport",
                                                 "split.connection.transport.ready.timeout", 30)

  var transportReadyTimeout: Duration
    get() = transportReadyTimeoutEntry.value
    set(value) = transportReadyTimeoutEntry.overrideValue(value)

  override val allConfigurations: Array<ConnectionConfigurationEntry<*>> = arrayOf(transportReadyTimeoutEntry)

  override fun allowOverrideValues(allowOverride: Boolean) {
    for (entry in allConfigurations) entry.allowOverrideValue(allowOverride)
  }

  override fun resetOverrideValues() {
    for (entry in allConfigurations) entry.overrideValue(null)
  }
}
