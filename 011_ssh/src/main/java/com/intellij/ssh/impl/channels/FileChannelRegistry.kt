package com.intellij.ssh.impl.channels

import com.intellij.ssh.RemoteFileObject
import net.schmizz.sshj.sftp.SFTPClient
import java.util.Collections
import java.util.WeakHashMap

/**
 * Keeps the SFTP client of a channel and the file objects made on it. After an error the client is dropped with
 * the file objects on it; the next use opens a new client, and new file objects work on it.
 */
internal class FileChannelRegistry(private val open: () -> SFTPClient) {
  private var client: SFTPClient? = null
  private val files: MutableSet<RemoteFileObject> = Collections.newSetFromMap(WeakHashMap())

  var isClosed: Boolean = false
    private set

  @Synchronized
  fun client(): SFTPClient {
    check(!isClosed) { "The SFTP channel is closed" }
    return client ?: open().also { client = it }
  }

  @Synchronized
  fun register(file: RemoteFileObject) {
    files += file
  }

  @Synchronized
  fun checkFileObjectIsValid(file: RemoteFileObject): Boolean = file in files

  @Synchronized
  fun onErrorOccurred() {
    files.clear()
    client?.let { runCatching { it.close() } }
    client = null
  }

  @Synchronized
  fun close() {
    onErrorOccurred()
    isClosed = true
  }
}
