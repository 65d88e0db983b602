package com.intellij.ssh.channels

import java.io.InputStream
import java.io.OutputStream

/** The remote user's login shell, reading commands from [outputStream]. */
interface ShellChannel : SshChannel {
  val hasPty: Boolean
  val outputStream: OutputStream
  val inputStream: InputStream
  val errorStream: InputStream

  /** The exit code once the shell ended, else null. */
  val exitStatus: Int?

  /** Waits until the remote side closes the channel; returns the exit code, or null when the server sent none. */
  fun waitFor(): Int?
}
