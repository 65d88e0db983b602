/*
 * Builds SSHJ's default keep-alive runner for a connection, then sets its thread name, interval in
 * seconds and, when given, the maximum count of unanswered keep-alives.
 */
package com.intellij.ssh.impl.sshj

import net.schmizz.keepalive.KeepAlive
import net.schmizz.keepalive.KeepAliveProvider
import net.schmizz.keepalive.KeepAliveRunner
import net.schmizz.sshj.connection.ConnectionImpl

/**
 * [KeepAliveProvider] implementation with configurable `ServerAliveInterval`, `ServerAliveCountMax` and thread name
 */
internal class ConfigurableKeepAliveProvider(
  private val threadName: String,
  private val serverAliveIntervalSeconds: Int,
  private val serverAliveCountMax: Int?
) : KeepAliveProvider() {

  override fun provide(connection: ConnectionImpl): KeepAlive {
    return (KEEP_ALIVE.provide(connection) as KeepAliveRunner).also {
      it.setName(threadName)
      it.setKeepAliveInterval(serverAliveIntervalSeconds)
      // A null serverAliveCountMax keeps the runner's existing maximum.
      it.setMaxAliveCount(serverAliveCountMax ?: it.maxAliveCount)
    }
  }
}
