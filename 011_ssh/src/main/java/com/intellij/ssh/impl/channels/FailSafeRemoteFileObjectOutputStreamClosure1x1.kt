/*
 * Wraps an SFTP output stream so that every write, flush and close goes through StreamGuard, which
 * rethrows a remembered recoverable error on all later calls.
 */
package com.intellij.ssh.impl.channels

import java.io.OutputStream

class FailSafeRemoteFileObjectOutputStreamClosure1x1 internal constructor(
  private val guard: StreamGuard,
  private val realOutputStream: OutputStream
) : OutputStream() {

  override fun write(b: Int) = guard.call {
    realOutputStream.write(b)
  }

  override fun write(b: ByteArray, off: Int, len: Int) = guard.call {
    realOutputStream.write(b, off, len)
  }

  override fun flush() = guard.call {
    realOutputStream.flush()
  }

  override fun close() = guard.call {
    realOutputStream.close()
  }
}
