package com.intellij.ssh

import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.openapi.application.ApplicationManager
import com.intellij.ssh.channels.ExecChannel
import com.intellij.ssh.channels.SftpChannel
import com.intellij.ssh.channels.ShellChannel
import com.jcraft.jsch.agentproxy.Connector
import com.jcraft.jsch.agentproxy.connector.SSHAgentConnector
import com.jcraft.jsch.agentproxy.usocket.JNAUSocketFactory
import java.util.function.Supplier

/** Opens channels on SSH sessions; a session is connected on first use and kept for the same user, host and port. */
interface SshConnectionService {
  @Throws(SshException::class)
  fun shell(sessionConfig: SessionConfig, channelConfig: ShellChannelConfig): ShellChannel

  /** Runs [commandLine] with its environment (through `env`) on the remote host. */
  @Throws(SshException::class)
  fun exec(sessionConfig: SessionConfig, commandLine: GeneralCommandLine, allocatePty: Boolean): ExecChannel

  @Throws(SshException::class)
  fun sftp(sessionConfig: SessionConfig, channelConfig: SftpChannelConfig): SftpChannel

  /**
   * Finds the running local SSH agent: a connector to the socket `SSH_AUTH_SOCK` names, with that socket's path;
   * null when no agent runs.
   */
  val agentProxyConnectorFactory: Supplier<Pair<Connector, String>?>
    get() = Supplier {
      val socket = System.getenv("SSH_AUTH_SOCK")
      if (socket.isNullOrBlank() || !SSHAgentConnector.isConnectorAvailable(socket)) null
      else SSHAgentConnector(JNAUSocketFactory(), socket) to socket
    }

  companion object {
    @JvmStatic
    fun getInstance(): SshConnectionService = ApplicationManager.getApplication().getService(SshConnectionService::class.java)
  }
}
