/*
 * An InputStream that first returns bytes queued in the public prefix deque and only then reads
 * from the wrapped stream. This lets callers push bytes back to be read again.
 */
package com.intellij.ssh

import java.io.IOException
import java.io.InputStream
import java.util.ArrayDeque

// Returns the bytes queued in prefix before reading from the forward stream
internal class PrependingInputStream(private val forward: InputStream) : InputStream() {
  val prefix = ArrayDeque<Byte>()

  /**
   * Masking maps the signed byte to 0..255, so a queued byte -1 reads as 255 and not as end of
   * stream.
   */
  override fun read(): Int = prefix.pollFirst()?.let { it.toInt() and 0xFF } ?: forward.read()

  override fun read(b: ByteArray?, off: Int, len: Int): Int {
    checkNotNull(b)
    var nextIndex = off
    var read = 0
    while (nextIndex < off + len && prefix.isNotEmpty()) {
      b[nextIndex++] = prefix.pollFirst()
      ++read
    }
    // The wrapped stream is read only if the prefix gave nothing or bytes are already available.
    // For example, with 3 prefix bytes, len 10 and nothing available, it returns 3 without
    // blocking.
    if (nextIndex < off + len && (read <= 0 || forward.available() != 0)) {
      read += forward.read(b, nextIndex, off + len - nextIndex)
    }
    return read

  }

  @Throws(IOException::class)
  override fun close() {
    forward.close()
  }
  override fun available() = prefix.size + forward.available()
}
