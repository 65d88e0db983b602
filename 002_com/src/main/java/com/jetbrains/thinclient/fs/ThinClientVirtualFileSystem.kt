package com.jetbrains.thinclient.fs

import com.intellij.openapi.fileTypes.FileType
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileSystem
import com.jetbrains.codeWithMe.model.fileSystemModel
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rdclient.client.FrontendAppSession
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.util.concurrent.ConcurrentHashMap
import javax.swing.Icon

/** The backend's files as the thin client sees them: a file is known by its backend id, its content is asked for. */
internal class ThinClientVirtualFileSystem : VirtualFileSystem() {
  private val files = ConcurrentHashMap<RdFileId, ThinClientVirtualFile>()

  override fun getProtocol(): String = PROTOCOL

  override fun findFileByPath(path: String): VirtualFile? = files.values.firstOrNull { it.isValid && it.path == path }

  /** The file of the backend's [fileId], made on first request. */
  fun getOrCreateFile(fileId: RdFileId): ThinClientVirtualFile = files.computeIfAbsent(fileId) { ThinClientVirtualFile(this, it) }

  /** Reads the file's content from the backend of the current session. */
  fun getInputStream(fileId: RdFileId): InputStream {
    val session = FrontendAppSession.current ?: throw IllegalStateException("no backend session for $fileId")
    return ByteArrayInputStream(session.protocol.fileSystemModel.getContent.sync(fileId))
  }

  companion object {
    const val PROTOCOL: String = "thinclient"
  }
}

/** The type of a backend file whose type the frontend does not know. */
internal object ThinClientFileType : FileType {
  override fun getName(): String = "ThinClientFile"

  override fun getDescription(): String = "A file of the backend"

  override fun getDefaultExtension(): String = ""

  override fun getIcon(): Icon? = null

  override fun isBinary(): Boolean = true
}
