/*
 * Three proxy kinds: HTTP or SOCKS host and port with optional credentials, or a command string.
 */
package com.intellij.ssh.config

import com.intellij.credentialStore.Credentials

sealed class SshProxyConfig {
  data class HTTP(val host: String, val port: Int, val authCredentials: Credentials?) : SshProxyConfig()
  data class SOCKS(val host: String, val port: Int, val authCredentials: Credentials?) : SshProxyConfig()
  data class Command(val command: String) : SshProxyConfig()
}
