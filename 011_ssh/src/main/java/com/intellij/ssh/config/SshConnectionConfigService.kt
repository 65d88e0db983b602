package com.intellij.ssh.config

import com.intellij.openapi.components.service

/** The settings of a connection to a host, as the OpenSSH client resolves them. */
class SshConnectionConfigService {
  /** A source of connection settings for a host. */
  interface Delegate {
    fun get(host: String, useOpenSshConfig: Boolean): SshConnectionConfig
  }

  /**
   * The settings for [host]: from the user's OpenSSH configuration when [useOpenSshConfig] is set, else OpenSSH's
   * defaults; [options] are OpenSSH options (`Key=Value`) that take precedence.
   */
  @Throws(SshConfigParseException::class)
  fun get(host: String, useOpenSshConfig: Boolean, options: List<String>): SshConnectionConfig =
    OpenSSHConfigUtil.resolve(host, useOpenSshConfig, options)

  companion object {
    @JvmStatic
    fun getInstance(): SshConnectionConfigService = service()
  }
}
