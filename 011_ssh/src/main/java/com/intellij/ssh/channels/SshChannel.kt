package com.intellij.ssh.channels

import java.io.Closeable

/** A channel of an SSH connection; closing it leaves the connection open. */
interface SshChannel : Closeable {
  val isOpen: Boolean
}
