/*
 * Wraps an SFTP input stream so that read, available and close go through a shared StreamGuard,
 * which serializes them and fails every call once a recoverable error was seen or the file object
 * is no longer valid.
 */
package com.intellij.ssh.impl.channels

import java.io.InputStream

class FailSafeRemoteFileObjectInputStreamClosure1x1 internal constructor(
  private val guard: StreamGuard,
  private val realInputStream: InputStream
) : InputStream() {

  override fun read(): Int = guard.call {
    realInputStream.read()
  }

  override fun read(b: ByteArray, off: Int, len: Int): Int = guard.call {
    realInputStream.read(b, off, len)
  }

  override fun available(): Int = guard.call {
    realInputStream.available()
  }

  override fun close() = guard.call {
    realInputStream.close()
  }

  /**
   * Mark, reset and markSupported go straight to the real stream, outside the guard.
   */
  override fun mark(readLimit: Int) {
    realInputStream.mark(readLimit)
  }

  override fun reset() {
    realInputStream.reset()
  }

  override fun markSupported(): Boolean {
    return realInputStream.markSupported()
  }
}
