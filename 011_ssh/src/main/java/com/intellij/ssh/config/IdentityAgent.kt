package com.intellij.ssh.config

/** The socket of the SSH agent to take keys from (OpenSSH's IdentityAgent). */
data class IdentityAgent(val socketPath: String)
