package com.intellij.ssh.impl.channels

import com.intellij.ssh.RemoteFileObject
import com.intellij.ssh.SftpChannelNoSuchFileException
import com.intellij.ssh.SftpChannelPermissionDeniedException
import com.intellij.ssh.SshException
import com.intellij.ssh.channels.SftpChannel
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.UncheckedIOException

/**
 * Used to determine if it is an opened file or SFTP channel issue.
 */
internal fun Throwable.isRecoverableError(): Boolean = this is IOException
  || this is UncheckedIOException
  || this is SshException && this !is SftpChannelPermissionDeniedException

/**
 * A remote file whose streams are guarded: a stream that met a channel error keeps failing, the SFTP client it
 * broke is replaced, and the file objects made before stop working while new ones go on.
 */
internal class FailSafeRemoteFileObject(
  private val registry: FileChannelRegistry,
  private val channel: SftpChannel,
  override val path: String,
) : RemoteFileObject {
  init {
    registry.register(this)
  }

  override fun exists(): Boolean =
    try {
      channel.stat(path)
      true
    }
    catch (e: SftpChannelNoSuchFileException) {
      false
    }

  override fun inputStream(): InputStream {
    val guard = StreamGuard(registry, path, this)
    return FailSafeRemoteFileObjectInputStreamClosure1x1(guard, guard.call { channel.inputStream(path) })
  }

  override fun outputStream(append: Boolean): OutputStream {
    val guard = StreamGuard(registry, path, this)
    return FailSafeRemoteFileObjectOutputStreamClosure1x1(guard, guard.call { channel.outputStream(path, append) })
  }
}
