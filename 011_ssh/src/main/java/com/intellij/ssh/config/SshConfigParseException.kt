package com.intellij.ssh.config

/** The OpenSSH settings of a host could not be read. */
class SshConfigParseException(message: String, cause: Throwable? = null) : Exception(message, cause)
