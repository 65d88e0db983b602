/*
 * Keys an SSH session by user, host, port and backend library with data-class equality; the
 * secondary constructor takes all four from a SessionConfig.
 */
package com.intellij.ssh

data class SshSessionKey(
  val username: String,
  val host: String,
  val port: Int,
  val sshBackendLibrary: SshBackendLibrary = SshBackendLibrary.get()
) {
  constructor(sessionConfig: SessionConfig) : this(
    sessionConfig.connectionConfig.user,
    sessionConfig.connectionConfig.host,
    sessionConfig.connectionConfig.port,
    sessionConfig.sshBackendLibrary
  )
}
