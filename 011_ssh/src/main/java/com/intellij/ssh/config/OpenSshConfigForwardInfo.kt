package com.intellij.ssh.config

/** A TCP forwarding from a bound address and port to a host and port (OpenSSH's LocalForward and RemoteForward). */
data class OpenSshConfigForwardInfo(val bindAddress: String?, val bindPort: Int, val host: String, val port: Int)
