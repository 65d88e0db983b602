package com.intellij.ssh.process

import com.intellij.ssh.channels.ShellChannel
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.TimeUnit

/** A remote shell seen as a local process: its streams are the channel's, destroying it closes the channel. */
class SshShellProcess(val channel: ShellChannel) : Process() {
  override fun getOutputStream(): OutputStream = channel.outputStream

  override fun getInputStream(): InputStream = channel.inputStream

  override fun getErrorStream(): InputStream = channel.errorStream

  override fun waitFor(): Int = channel.waitFor() ?: -1

  override fun waitFor(timeout: Long, unit: TimeUnit): Boolean {
    val deadline = System.nanoTime() + unit.toNanos(timeout)
    while (channel.isOpen) {
      if (System.nanoTime() >= deadline) return false
      Thread.sleep(10)
    }
    return true
  }

  override fun exitValue(): Int {
    if (channel.isOpen) throw IllegalThreadStateException("The remote shell is still running")
    return channel.exitStatus ?: -1
  }

  override fun isAlive(): Boolean = channel.isOpen

  override fun destroy() {
    channel.close()
  }
}
