package com.intellij.ssh.config

/** A variable that the connection sets on the remote side (OpenSSH's SetEnv). */
data class EnvironmentVariable(val name: String, val value: String)
