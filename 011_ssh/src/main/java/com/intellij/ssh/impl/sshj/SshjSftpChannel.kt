package com.intellij.ssh.impl.sshj

import com.intellij.ssh.RemoteFileObject
import com.intellij.ssh.SftpChannelException
import com.intellij.ssh.SftpChannelNoSuchFileException
import com.intellij.ssh.SftpChannelPermissionDeniedException
import com.intellij.ssh.SftpProgressTracker
import com.intellij.ssh.channels.SftpChannel
import com.intellij.ssh.impl.channels.FailSafeRemoteFileObject
import com.intellij.ssh.impl.channels.FileChannelRegistry
import net.schmizz.sshj.sftp.FileAttributes
import net.schmizz.sshj.sftp.FileMode
import net.schmizz.sshj.sftp.OpenMode
import net.schmizz.sshj.sftp.RemoteFile
import net.schmizz.sshj.sftp.Response
import net.schmizz.sshj.sftp.SFTPClient
import net.schmizz.sshj.sftp.SFTPException
import net.schmizz.sshj.xfer.FileSystemFile
import java.io.File
import java.io.FilterInputStream
import java.io.FilterOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.EnumSet
import java.util.function.Predicate

/** SFTP over the library's client; a client broken by a stream error is replaced by a new one on next use. */
internal class SshjSftpChannel(private val registry: FileChannelRegistry) : SftpChannel {
  override val isOpen: Boolean get() = !registry.isClosed

  override fun ls(path: String): List<SftpChannel.FileInfo> =
    sftp(path) { ls(path).map { SftpChannel.FileInfo(it.name, it.attributes.toAttrs()) } }

  override fun inputStream(path: String): InputStream = sftp(path) {
    val file = open(path, EnumSet.of(OpenMode.READ))
    object : FilterInputStream(file.RemoteFileInputStream()) {
      override fun close() = closeBoth(`in`, file)
    }
  }

  override fun outputStream(path: String, append: Boolean): OutputStream = sftp(path) {
    val modes = EnumSet.of(OpenMode.WRITE, OpenMode.CREAT, if (append) OpenMode.APPEND else OpenMode.TRUNC)
    val file = open(path, modes)
    object : FilterOutputStream(file.RemoteFileOutputStream(if (append) file.length() else 0)) {
      override fun write(b: ByteArray, off: Int, len: Int) = out.write(b, off, len)

      override fun close() = closeBoth(out, file)
    }
  }

  override fun mkdir(path: String) = sftp(path) { mkdir(path) }

  override fun lstat(path: String): SftpChannel.Attrs = sftp(path) { lstat(path).toAttrs() }

  override fun stat(path: String): SftpChannel.Attrs = sftp(path) { stat(path).toAttrs() }

  override fun rename(oldPath: String, newPath: String) = sftp(oldPath) { rename(oldPath, newPath) }

  override fun rm(path: String) = sftp(path) { rm(path) }

  override fun rmdir(path: String) = sftp(path) { rmdir(path) }

  override fun setAttr(path: String, attrs: SftpChannel.Attrs) = sftp(path) {
    setattr(path, FileAttributes.Builder()
      .withPermissions(attrs.permissions)
      .withUIDGID(attrs.uid, attrs.gid)
      .withAtimeMtime(attrs.atime, attrs.mtime)
      .build())
  }

  override fun readlink(path: String): String = sftp(path) { readlink(path) }

  override fun canonicalize(path: String): String = sftp(path) { canonicalize(path) }

  override fun getHome(): String = canonicalize(".")

  override fun file(path: String): RemoteFileObject = FailSafeRemoteFileObject(registry, this, path)

  override fun nonExistentFile(path: String): RemoteFileObject = FailSafeRemoteFileObject(registry, this, path)

  override fun uploadFileOrDir(file: File, remoteDir: String, relativePath: String, progressTracker: SftpProgressTracker?,
                               filesFilter: Predicate<File>?) {
    val target = if (relativePath.isEmpty()) remoteDir else "$remoteDir/$relativePath"
    if (file.isDirectory) {
      sftp(target) { mkdirs(target) }
      for (child in file.listFiles().orEmpty().sortedBy { it.name }) {
        if (filesFilter == null || filesFilter.test(child)) {
          uploadFileOrDir(child, remoteDir, if (relativePath.isEmpty()) child.name else "$relativePath/${child.name}", progressTracker, filesFilter)
        }
      }
    }
    else {
      sftp(target) { put(FileSystemFile(file), target) }
      progressTracker?.fileCopied(file)
    }
  }

  override fun downloadFileOrDir(remotePath: String, localPath: String) = sftp(remotePath) { get(remotePath, FileSystemFile(localPath)) }

  override fun close() = registry.close()

  private fun <T> sftp(path: String, action: SFTPClient.() -> T): T =
    try {
      registry.client().action()
    }
    catch (e: SFTPException) {
      val message = "$path: ${e.message}"
      throw when (e.statusCode) {
        Response.StatusCode.NO_SUCH_FILE -> SftpChannelNoSuchFileException(message, e)
        Response.StatusCode.PERMISSION_DENIED -> SftpChannelPermissionDeniedException(message, e)
        else -> SftpChannelException(message, e)
      }
    }
    catch (e: IOException) {
      throw SftpChannelException("$path: ${e.message}", e)
    }

  private fun closeBoth(stream: java.io.Closeable, file: RemoteFile) {
    try {
      stream.close()
    }
    finally {
      file.close()
    }
  }

  private fun FileAttributes.toAttrs(): SftpChannel.Attrs =
    SftpChannel.Attrs((mode ?: FileMode(0)).permissionsMask, size, uid, gid, atime, mtime)
}
