package com.intellij.ssh.channels

import java.io.InputStream
import java.io.OutputStream

/** A remote command: its stdin ([outputStream]), stdout ([inputStream]) and stderr; with a PTY stderr is merged. */
interface ExecChannel : SshChannel {
  val hasPty: Boolean
  val outputStream: OutputStream
  val inputStream: InputStream
  val errorStream: InputStream

  /** The exit code once the command ended, else null. */
  val exitStatus: Int?

  /** Waits until the remote side closes the channel; returns the exit code, or null when the server sent none. */
  fun waitFor(): Int?
}
