package com.intellij.ssh

import java.io.InputStream
import java.io.OutputStream

/** A remote file reached over SFTP. */
interface RemoteFileObject {
  val path: String

  @Throws(SftpChannelException::class)
  fun exists(): Boolean

  @Throws(SftpChannelException::class)
  fun inputStream(): InputStream

  @Throws(SftpChannelException::class)
  fun outputStream(append: Boolean): OutputStream
}
