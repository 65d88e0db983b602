/*
 * Describes how an SFTP channel is opened: an optional command that starts the server side,
 * possibly under sudo, and a timeout converted to milliseconds. createCustomSftpCommand builds
 * that command from user settings.
 */
package com.intellij.ssh

import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmStatic

class SftpChannelConfig(
  val command: SftpCommand?,
  timeout: Long = 0,
  timeUnit: TimeUnit = TimeUnit.MILLISECONDS,
) {
  constructor(timeout: Long = 0, timeUnit: TimeUnit = TimeUnit.MILLISECONDS) : this(null, timeout, timeUnit)

  constructor() : this(null)

  constructor(command: SftpCommand?) : this(command, 0, TimeUnit.MILLISECONDS)

  val timeoutInMillis = toTimeoutInMillis(timeout, timeUnit)

  data class SftpCommand(val command: String, val sudoCommand: SudoCommand?) {
    companion object {
      /**
       * Prints the sftp server path from the Subsystem line of the remote sshd_config; the private
       * variant below runs that path through command substitution instead of printing it.
       */
      const val detectSftpCommandString = """/usr/bin/env sh -c "cat /etc/ssh/sshd_config | sed -n 's@\s*Subsystem\s*sftp\s*\([a-z\/_\\-]*\)\(.*\)@\1@p'""""
      private const val detectAndRunSftpCommandString = """/usr/bin/env sh -c "$(cat /etc/ssh/sshd_config | sed -n 's@\s*Subsystem\s*sftp\s*\([a-z\/_\\-]*\)\(.*\)@\1@p')""""

      @JvmStatic
      fun createCustomSftpCommand(
        useSudo: Boolean,
        customSudoCommand: String?,
        customSftpCommand: String?,
        passwordStringProvider: () -> PasswordStringProvider
      ): SftpCommand? {
        // With sudo, a missing custom command falls back to running the detected server, and the
        // sudo program defaults to "sudo"; the password provider is requested only in this branch.
        // Without sudo, a null custom command yields null.
        return if (useSudo) {
          SftpCommand(customSftpCommand ?: detectAndRunSftpCommandString, SudoCommand(customSudoCommand ?: "sudo", passwordStringProvider()))
        }
        else {
          customSftpCommand?.let { SftpCommand(it, null) }
        }
      }
    }
  }

  class SudoCommand(val sudoCommand: String, val sudoPasswordStringProvider: PasswordStringProvider) {
    /**
     * Equality and hash use only the sudo program string, so commands with different password
     * providers compare equal.
     */
    override fun equals(other: Any?) = other is SudoCommand && sudoCommand == other.sudoCommand

    override fun hashCode() = sudoCommand.hashCode()
  }
}
