package com.intellij.ssh

/** A failed SFTP operation. */
open class SftpChannelException : SshException {
  constructor(message: String) : super(message)
  constructor(message: String, cause: Throwable) : super(message, cause)
}

/** The remote path does not exist. */
class SftpChannelNoSuchFileException(message: String, cause: Throwable) : SftpChannelException(message, cause)

/** The server denied access to the remote path. */
class SftpChannelPermissionDeniedException(message: String, cause: Throwable) : SftpChannelException(message, cause)
