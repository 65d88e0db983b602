package com.intellij.ssh

import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.ssh.channels.ExecChannel
import com.intellij.ssh.channels.SftpChannel
import com.intellij.ssh.channels.ShellChannel

/** Opens channels on SSH sessions; a session is connected on first use and kept for the same user, host and port. */
interface SshConnectionService {
  @Throws(SshException::class)
  fun shell(sessionConfig: SessionConfig, channelConfig: ShellChannelConfig): ShellChannel

  /** Runs [commandLine] with its environment (through `env`) on the remote host. */
  @Throws(SshException::class)
  fun exec(sessionConfig: SessionConfig, commandLine: GeneralCommandLine, allocatePty: Boolean): ExecChannel

  @Throws(SshException::class)
  fun sftp(sessionConfig: SessionConfig, channelConfig: SftpChannelConfig): SftpChannel
}
