package com.intellij.ssh.impl.channels

import com.intellij.ssh.SftpChannelPermissionDeniedException
import com.intellij.ssh.SshException
import java.io.IOException
import java.io.UncheckedIOException

/**
 * Used to determine if it is an opened file or SFTP channel issue.
 */
internal fun Throwable.isRecoverableError(): Boolean = this is IOException
  || this is UncheckedIOException
  || this is SshException && this !is SftpChannelPermissionDeniedException
