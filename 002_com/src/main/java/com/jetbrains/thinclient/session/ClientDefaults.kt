package com.jetbrains.thinclient.session

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** Defaults of the thin client's connection. */
class ClientDefaults private constructor() {
  /** How long a reported network latency stays current before it counts as stale. */
  fun latencyStaleTimeout(): Duration = 5.seconds

  object DefaultsHolder {
    private val settings = ClientDefaults()

    fun settings(): ClientDefaults = settings
  }
}
