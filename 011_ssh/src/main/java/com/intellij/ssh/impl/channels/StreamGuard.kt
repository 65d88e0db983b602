package com.intellij.ssh.impl.channels

import com.intellij.ssh.RemoteFileObject
import java.io.IOException
import java.lang.ref.WeakReference

/**
 * An object that is responsible for preventing any data reads/writes across different file objects.
 * This includes read and write operations through InputStream/OutputStream.
 */
internal class StreamGuard(
  private val fileChannelRegistry: FileChannelRegistry,
  private val path: String,
  initialUnderlyingFile: RemoteFileObject
) {

  /**
   * Initial underlying file when stream was opened for reading or writing.
   */
  private val initialFileRef = WeakReference(initialUnderlyingFile)

  private val lock = Any()

  private var rememberedError: Exception? = null

  /**
   * Runs [handler] under the lock. A recoverable error is remembered and rethrown by every later call.
   */
  fun <T> call(handler: () -> T): T {
    synchronized(lock) {
      if (rememberedError != null) {
        // Once an error is remembered, the stream never recovers; close also throws it.
        throw rememberedError!!
      }

      val file = initialFileRef.get()
      // The file is held weakly, so a collected or deregistered file object fails the call before
      // the handler runs.
      if (file == null || !fileChannelRegistry.checkFileObjectIsValid(file)) {
        throw IOException("Stream refers to disposed file object, path=$path")
      }

      try {
        return handler()
      }
      catch (e: Exception) {
        // Permission-denied and non-IO errors are thrown without being remembered, so later calls
        // still reach the handler.
        if (e.isRecoverableError()) {
          rememberedError = e
          fileChannelRegistry.onErrorOccurred()
        }
        throw e
      }
    }
  }
}
