/*
 * Gathers every setting for one SSH connection into a single immutable value: algorithm lists,
 * authentication, host key checking, forwarding, proxy and keep-alive options. A secondary
 * constructor fills all of it from a host name alone.
 */
package com.intellij.ssh.config

import com.intellij.remote.SshConnectionConfigPatch
import com.intellij.ssh.OpenSshLikeHostKeyVerifier
import com.intellij.ssh.SshHostKeyVerifier
import com.intellij.ssh.X11Forwarding
import com.intellij.util.SystemProperties
import java.time.Duration

/**
 * As a data class, equality, hashing and copy() cover all nineteen properties, so callers derive
 * variants with copy() rather than mutating.
 */
data class SshConnectionConfig(val authMethods: AuthMethods,
                               val ciphers: List<String>,
                               val compression: Boolean,
                               val connectTimeout: Duration?,
                               val forwardAgent: Boolean,
                               val environmentVariables: List<EnvironmentVariable>,
                               val host: String,
                               val hostKeyAlgorithms: List<String>,
                               val hostKeyVerifier: SshHostKeyVerifier,
                               val identityAgent: IdentityAgent?,
                               val initialLocalTcpForwardings: List<OpenSshConfigForwardInfo>,
                               val initialRemoteTcpForwardings: List<OpenSshConfigForwardInfo>,
                               val kexAlgorithms: List<String>,
                               val macs: List<String>,
                               val port: Int,
                               val proxyConfig: SshProxyConfig?,
                               val serverAlive: ServerAlive?,
                               val user: String,
                               val x11Forwarding: X11Forwarding?) {
  /**
   * For a host "srv", this yields port 22, the current system user, compression and agent
   * forwarding off, empty variable and forwarding lists, and null for timeout, identity agent,
   * proxy, keep-alive and X11; host keys are checked against the default known-hosts files in ASK
   * mode.
   */
  constructor(host: String) : this(
    authMethods = AuthMethods.createDefault(),
    ciphers = defaultCiphers,
    compression = false,
    connectTimeout = null,
    forwardAgent = false,
    environmentVariables = listOf(),
    host = host,
    hostKeyAlgorithms = defaultHostKeyAlgorithms,
    hostKeyVerifier = OpenSshLikeHostKeyVerifier(OpenSSHConfigUtil.getDefaultKnownHostsFiles().map { it.toFile() }, SshConnectionConfigPatch.HostKeyVerifier.StrictHostKeyChecking.ASK, false),
    identityAgent = null,
    initialLocalTcpForwardings = listOf(),
    initialRemoteTcpForwardings = listOf(),
    kexAlgorithms = defaultKexAlgorithms,
    macs = defaultMacs,
    port = 22,
    proxyConfig = null,
    serverAlive = null,
    user = SystemProperties.getUserName(),
    x11Forwarding = null)
}
