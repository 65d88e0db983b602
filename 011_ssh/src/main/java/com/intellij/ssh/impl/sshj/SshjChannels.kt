package com.intellij.ssh.impl.sshj

import com.intellij.ssh.channels.ExecChannel
import com.intellij.ssh.channels.ShellChannel
import net.schmizz.sshj.connection.channel.direct.Session
import java.io.InputStream
import java.io.OutputStream

/** A command or shell on its own session of the connection; closing it closes the session. */
internal class SshjSessionChannel(
  private val session: Session,
  private val channel: Session.Command,
  override val hasPty: Boolean,
) : ShellChannel {
  override val outputStream: OutputStream get() = channel.outputStream
  override val inputStream: InputStream get() = channel.inputStream
  override val errorStream: InputStream get() = channel.errorStream
  override val isOpen: Boolean get() = channel.isOpen
  override val exitStatus: Int? get() = channel.exitStatus

  override fun waitFor(): Int? {
    channel.join()
    return channel.exitStatus
  }

  override fun close() {
    channel.close()
    session.close()
  }
}
