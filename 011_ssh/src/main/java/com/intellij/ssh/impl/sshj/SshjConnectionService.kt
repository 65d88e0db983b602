package com.intellij.ssh.impl.sshj

import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.openapi.Disposable
import com.intellij.ssh.ForceDisconnectListener
import com.intellij.ssh.OpenSshLikeHostKeyVerifier
import com.intellij.ssh.OpenSshLikeHostKeyVerifierImpl
import com.intellij.ssh.PromiscuousSshHostKeyVerifier
import com.intellij.ssh.RunViaSudoInfo
import com.intellij.ssh.SessionConfig
import com.intellij.ssh.SftpChannelConfig
import com.intellij.ssh.ShellChannelConfig
import com.intellij.ssh.SshConnectionService
import com.intellij.ssh.SshException
import com.intellij.ssh.SshSessionKey
import com.intellij.ssh.channels.ExecChannel
import com.intellij.ssh.channels.SftpChannel
import com.intellij.ssh.channels.ShellChannel
import com.intellij.ssh.config.SshConnectionConfig
import com.intellij.ssh.config.SshProxyConfig
import com.intellij.ssh.impl.channels.FileChannelRegistry
import com.intellij.ssh.interactWithSudoOverSsh
import com.intellij.ssh.process.addEnvCommand
import net.schmizz.sshj.DefaultConfig
import net.schmizz.sshj.SSHClient
import net.schmizz.sshj.common.Factory
import net.schmizz.sshj.connection.channel.Channel
import net.schmizz.sshj.connection.channel.direct.Session
import net.schmizz.sshj.connection.channel.direct.SessionFactory
import net.schmizz.sshj.sftp.SFTPClient
import net.schmizz.sshj.sftp.SFTPEngine
import net.schmizz.sshj.transport.verification.PromiscuousVerifier
import java.io.IOException
import java.io.InputStream

/** SSH sessions over the sshj library: one connected client a user, host and port while its settings stay the same. */
class SshjConnectionService : SshConnectionService, Disposable {
  private val sessions = HashMap<SshSessionKey, Pair<SshConnectionConfig, SSHClient>>()

  override fun shell(sessionConfig: SessionConfig, channelConfig: ShellChannelConfig): ShellChannel = channel(sessionConfig) {
    val session = client(sessionConfig).startSession()
    if (channelConfig.allocatePty) session.allocateDefaultPTY()
    SshjSessionChannel(session, session.startShell() as Session.Command, channelConfig.allocatePty)
  }

  override fun exec(sessionConfig: SessionConfig, commandLine: GeneralCommandLine, allocatePty: Boolean): ExecChannel = channel(sessionConfig) {
    val session = client(sessionConfig).startSession()
    if (allocatePty) session.allocateDefaultPTY()
    SshjSessionChannel(session, session.exec(addEnvCommand(commandLine, shellCommand(commandLine))), allocatePty)
  }

  override fun sftp(sessionConfig: SessionConfig, channelConfig: SftpChannelConfig): SftpChannel = channel(sessionConfig) {
    val client = client(sessionConfig)
    val registry = FileChannelRegistry { openSftp(client, channelConfig) }
    registry.client()
    SshjSftpChannel(registry)
  }

  override fun dispose() {
    synchronized(sessions) {
      sessions.values.forEach { runCatching { it.second.disconnect() } }
      sessions.clear()
    }
  }

  // the command and its parameters as a POSIX shell reads them, each with other than plain characters single-quoted
  private fun shellCommand(commandLine: GeneralCommandLine): String =
    commandLine.getCommandLineList(null).joinToString(" ") {
      if (it.matches(Regex("[A-Za-z0-9_/.,:=@%+-]+"))) it else "'" + it.replace("'", "'\\''") + "'"
    }

  private fun <T> channel(sessionConfig: SessionConfig, open: () -> T): T =
    try {
      open()
    }
    catch (e: SshException) {
      throw e
    }
    catch (e: IOException) {
      throw SshException("${sessionConfig.connectionConfig.host}: ${e.message}", e)
    }

  private fun client(sessionConfig: SessionConfig): SSHClient {
    val key = SshSessionKey(sessionConfig)
    synchronized(sessions) {
      sessions[key]?.let { (config, client) ->
        if (config == sessionConfig.connectionConfig && client.isConnected && client.isAuthenticated) return client
        runCatching { client.disconnect() }
      }
      return connect(sessionConfig).also { sessions[key] = sessionConfig.connectionConfig to it }
    }
  }

  private fun connect(sessionConfig: SessionConfig): SSHClient {
    val config = sessionConfig.connectionConfig
    val sshConfig = DefaultConfig().apply {
      cipherFactories = cipherFactories.choose(config.ciphers)
      macFactories = macFactories.choose(config.macs)
      // the library's pseudo key exchanges (extension negotiation, strict key exchange) stay
      keyExchangeFactories = keyExchangeFactories.choose(config.kexAlgorithms) +
                             keyExchangeFactories.filter { it.name.startsWith("ext-info-") || it.name.startsWith("kex-strict-") }
      keyAlgorithms = keyAlgorithms.choose(config.hostKeyAlgorithms)
      config.serverAlive?.let {
        keepAliveProvider = ConfigurableKeepAliveProvider("SSH keep-alive ${config.user}@${config.host}:${config.port}",
                                                          it.interval.seconds.toInt(), it.countMax)
      }
    }
    val client = SSHClient(sshConfig)
    try {
      when (val verifier = config.hostKeyVerifier) {
        is OpenSshLikeHostKeyVerifier -> client.addHostKeyVerifier(OpenSshLikeHostKeyVerifierImpl(verifier))
        PromiscuousSshHostKeyVerifier -> client.addHostKeyVerifier(PromiscuousVerifier())
      }
      config.connectTimeout?.let { client.connectTimeout = it.toMillis().toInt() }
      if (config.proxyConfig != null) throw SshException("${config.host}: connections through a proxy are not supported")
      client.connect(config.host, config.port)
      if (config.compression) client.useCompression()
      authenticate(client, config, sessionConfig.finalSshPasswordProvider, sessionConfig.progressIndicator)
      sessionConfig.disconnectTrigger?.addListener(ForceDisconnectListener { runCatching { client.disconnect() } })
      return client
    }
    catch (e: Throwable) {
      runCatching { client.disconnect() }
      throw when (e) {
        is SshException -> e
        is IOException -> SshException(e)
        else -> e
      }
    }
  }

  // The configured algorithms the library has, in the configured order; the library's own when none is known.
  private fun <T> List<Factory.Named<T>>.choose(names: List<String>): List<Factory.Named<T>> =
    names.mapNotNull { name -> firstOrNull { it.name == name } }.ifEmpty { this }

  private fun openSftp(client: SSHClient, channelConfig: SftpChannelConfig): SFTPClient {
    val command = channelConfig.command
    val engine = if (command == null) SFTPEngine(client) else SFTPEngine(CommandSessionFactory(client, command))
    if (channelConfig.timeoutInMillis > 0) engine.timeoutMs = channelConfig.timeoutInMillis.toInt()
    return SFTPClient(engine.init())
  }

  /** Starts SFTP by running a command (through sudo when configured) instead of asking for the sftp subsystem. */
  private class CommandSessionFactory(private val client: SSHClient, private val command: SftpChannelConfig.SftpCommand)
    : SessionFactory by client {
    override fun startSession(): Session {
      val session = client.startSession()
      return object : Session by session {
        override fun startSubsystem(name: String): Session.Subsystem {
          val sudo = command.sudoCommand
          val sudoInfo = RunViaSudoInfo.create()
          val line = if (sudo == null) command.command else sudoInfo.wrap(sudo.sudoCommand, command.command)
          val exec = session.exec(line)
          var channel: ExecChannel = SshjSessionChannel(session, exec, false)
          if (sudo != null) {
            channel = interactWithSudoOverSsh(channel, sudoInfo, sudo.sudoPasswordStringProvider)
            if (!exec.isOpen) throw SshException("sudo did not run the SFTP server: ${sudo.sudoCommand}")
          }
          return CommandSubsystem(exec, channel.inputStream)
        }
      }
    }
  }

  private class CommandSubsystem(private val exec: Session.Command, private val input: InputStream)
    : Session.Subsystem, Channel by exec {
    override fun getInputStream(): InputStream = input

    override fun getExitStatus(): Int? = exec.exitStatus
  }
}
