package com.intellij.ssh

import java.util.concurrent.TimeUnit

/** How a shell channel opens: with or without a PTY, and how long opening may take (0: no limit). */
class ShellChannelConfig(val allocatePty: Boolean, timeout: Long = 0, timeUnit: TimeUnit = TimeUnit.MILLISECONDS) {
  constructor(allocatePty: Boolean, timeout: Int, timeUnit: TimeUnit) : this(allocatePty, timeout.toLong(), timeUnit)

  val timeoutInMillis = toTimeoutInMillis(timeout, timeUnit)
}

/** A timeout in milliseconds; 0 or less means none. */
internal fun toTimeoutInMillis(timeout: Long, timeUnit: TimeUnit): Long = if (timeout <= 0) 0 else timeUnit.toMillis(timeout)
