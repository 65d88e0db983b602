package com.intellij.ssh.channels

import com.intellij.ssh.RemoteFileObject
import com.intellij.ssh.SftpChannelException
import com.intellij.ssh.SftpChannelNoSuchFileException
import com.intellij.ssh.SftpChannelPermissionDeniedException
import com.intellij.ssh.SftpProgressTracker
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.util.function.Predicate

/**
 * The suppression covers the default overload, whose persistExecutableBit parameter is never read.
 */
@Suppress("UNUSED_PARAMETER", "UnusedReceiverParameter")
interface SftpChannel : SshChannel {
  /**
   * Times are kept as Long and permissions as Int, exactly as the channel reports them.
   */
  data class Attrs(val permissions: Int, val size: Long, val uid: Int, val gid: Int, val atime: Long, val mtime: Long)
  data class FileInfo(val name: String, val attrs: Attrs)

  @Throws(SftpChannelException::class)
  fun ls(path: String): List<FileInfo>

  @Throws(SftpChannelException::class)
  fun inputStream(path: String): InputStream

  @Throws(SftpChannelException::class)
  fun outputStream(path: String, append: Boolean): OutputStream

  @Throws(SftpChannelException::class)
  fun mkdir(path: String)

  /**
   * Unlike stat, lstat describes a symbolic link itself rather than the file it points to.
   */
  @Throws(SftpChannelException::class)
  fun lstat(path: String): Attrs

  @Throws(SftpChannelException::class)
  fun stat(path: String): Attrs

  @Throws(SftpChannelException::class)
  fun rename(oldPath: String, newPath: String)

  @Throws(SftpChannelException::class)
  fun rm(path: String)

  @Throws(SftpChannelException::class)
  fun rmdir(path: String)

  @Throws(SftpChannelException::class)
  fun setAttr(path: String, attrs: Attrs)

  @Throws(SftpChannelException::class)
  fun readlink(path: String): String

  @Throws(SftpChannelException::class)
  fun canonicalize(path: String): String

  /**
   * Unlike the path operations, this declares no SftpChannelException.
   */
  fun getHome(): String

  fun file(path: String) : RemoteFileObject

  fun nonExistentFile(path: String) : RemoteFileObject

  /**
   * Uploads a local file or directory to the remote server.
   *
   * This default implementation ignores [persistExecutableBit] and delegates to the overload without it.
   *
   * @param file Local file to be uploaded.
   * @param remoteDir The directory on the remote server where the file will be uploaded.
   * @param relativePath Relative path of the uploaded file.
   * @param progressTracker Progress tracker to update during the upload.
   * @param filesFilter Filter to determine which files should be uploaded.
   * @param persistExecutableBit Flag indicating whether to preserve the executable bit.
   */
  fun uploadFileOrDir(
    file: File,
    remoteDir: String,
    relativePath: String,
    progressTracker: SftpProgressTracker?,
    filesFilter: Predicate<File>?,
    persistExecutableBit : Boolean
  ) {
    // The flag is dropped here, so the executable bit is kept only by implementations that
    // override this overload.
    uploadFileOrDir(file, remoteDir, relativePath, progressTracker, filesFilter)
  }

  fun uploadFileOrDir(
    file: File,
    remoteDir: String,
    relativePath: String,
    progressTracker: SftpProgressTracker?,
    filesFilter: Predicate<File>?,
  )

  fun uploadFileOrDir(file: File, remoteDir: String, relativePath: String) {
    // Passing null for both tracker and filter uploads everything with no progress reporting.
    this.uploadFileOrDir(file, remoteDir, relativePath, null, null)
  }

  /**
   * The narrower exceptions let callers tell a missing remote path or a denied access apart from
   * other channel failures.
   */
  @Throws(SftpChannelNoSuchFileException::class, SftpChannelPermissionDeniedException::class, SftpChannelException::class)
  fun downloadFileOrDir(remotePath: String, localPath: String)
}
