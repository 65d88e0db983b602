/*
 * Defines three ping health levels as a sealed class in PingStatus's companion and maps each one
 * to its metrics status.
 */
package com.jetbrains.thinclient.diagnostics

import com.jetbrains.rd.platform.codeWithMe.unattendedHost.metrics.MetricsStatus
import com.jetbrains.thinclient.diagnostics.PingStatus.Companion.Status

fun Status.toMetricStatus(): MetricsStatus {
  // The when is exhaustive over the sealed Status, so a new level won't compile until it is mapped
  // here.
  return when (this) {
    is Status.Normal -> MetricsStatus.NORMAL
    is Status.Warning -> MetricsStatus.WARNING
    is Status.Danger -> MetricsStatus.DANGER
  }
}

/** How healthy the connection looks from the pings to the host. */
class PingStatus {
  companion object {
    sealed class Status {
      object Normal : Status()
      object Warning : Status()
      object Danger : Status()
    }
  }
}
