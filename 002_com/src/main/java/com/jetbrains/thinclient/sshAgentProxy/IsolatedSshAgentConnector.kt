package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.SystemInfoRt
import com.jcraft.jsch.agentproxy.AgentProxy
import com.jcraft.jsch.agentproxy.AgentProxyException
import com.jcraft.jsch.agentproxy.Buffer
import com.jcraft.jsch.agentproxy.Connector
import com.jcraft.jsch.agentproxy.connector.SSHAgentConnector
import com.jcraft.jsch.agentproxy.usocket.JNAUSocketFactory
import java.io.File
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.TimeUnit
import kotlin.io.path.exists

/**
 * An SSH agent of the client's own, apart from the user's agent: it holds only the keys added to it, so the backend
 * sees the one key the user chose. The agent (`ssh-agent` from [binariesDirectory]) starts on first use and stops
 * with the application.
 */
class IsolatedSshAgentConnector private constructor(
  private val askPass: SshAskPassSupport,
  private val binariesDirectory: () -> File,
) : Connector {
  private var agent: Process? = null
  private var socket: Path? = null

  override fun getName(): String = "isolated ssh-agent"

  override fun isAvailable(): Boolean = true

  override fun query(buffer: Buffer) {
    SSHAgentConnector(JNAUSocketFactory(), agentSocket().toString()).query(buffer)
  }

  /** Removes every key from the agent. */
  fun clearKeys() {
    AgentProxy(this).removeAllIdentities()
  }

  /** Adds [keyFile] to the agent; an encrypted key's passphrase is asked through [askPass]. */
  fun addSshKey(keyFile: File) {
    if (sshAdd(keyFile, null) == 0) return
    val passphrase = askPass.passphrase(keyFile) ?: throw AgentProxyException("no passphrase given for $keyFile")
    if (sshAdd(keyFile, passphrase) != 0) throw AgentProxyException("ssh-add could not add $keyFile")
  }

  private fun sshAdd(keyFile: File, passphrase: String?): Int {
    val script = Files.createTempFile("askpass", ".sh")
    try {
      // The askpass program prints the passphrase it is given through the environment once (it removes itself, so
      // ssh-add's asking again after a wrong one fails), or fails without one
      Files.writeString(script, "#!/bin/sh\n[ -n \"\$$PASSPHRASE_VARIABLE\" ] || exit 1\nrm -f \"\$0\"\nprintf '%s\\n' \"\$$PASSPHRASE_VARIABLE\"\n")
      script.toFile().setExecutable(true, true)
      val builder = ProcessBuilder(program("ssh-add"), keyFile.absolutePath).redirectErrorStream(true)
      builder.environment().apply {
        put("SSH_AUTH_SOCK", agentSocket().toString())
        put("SSH_ASKPASS", script.toString())
        put("SSH_ASKPASS_REQUIRE", "force")
        if (passphrase != null) put(PASSPHRASE_VARIABLE, passphrase) else remove(PASSPHRASE_VARIABLE)
      }
      val process = builder.start()
      process.outputStream.close()
      if (!process.waitFor(30, TimeUnit.SECONDS)) process.destroyForcibly().waitFor()
      val output = process.inputStream.bufferedReader().readText()
      LOG.debug("ssh-add $keyFile: $output")
      return process.exitValue()
    }
    finally {
      Files.deleteIfExists(script)
    }
  }

  @Synchronized
  private fun agentSocket(): Path {
    socket?.let { path -> if (agent?.isAlive == true) return path }
    val directory = Files.createTempDirectory("ssh-agent")
    val path = directory.resolve("agent.sock")
    val process = ProcessBuilder(program("ssh-agent"), "-D", "-a", path.toString()).redirectErrorStream(true).start()
    Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
    val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10)
    while (!path.exists()) {
      if (!process.isAlive || System.nanoTime() > deadline) {
        process.destroy()
        throw IOException("ssh-agent did not start: " + process.inputStream.bufferedReader().readText())
      }
      Thread.sleep(20)
    }
    agent = process
    socket = path
    return path
  }

  private fun program(name: String): String =
    File(binariesDirectory(), if (SystemInfoRt.isWindows) "$name.exe" else name).path

  companion object {
    private val LOG = logger<IsolatedSshAgentConnector>()
    private const val PASSPHRASE_VARIABLE = "SSH_KEY_PASSPHRASE"

    @JvmStatic
    fun createConnector(askPass: SshAskPassSupport, binariesDirectory: () -> File): IsolatedSshAgentConnector =
      IsolatedSshAgentConnector(askPass, binariesDirectory)

    /** Asks the user for a key's passphrase. */
    @JvmStatic
    fun createIdeaAskPassSupport(): SshAskPassSupport = SshAskPassSupport { keyFile ->
      Messages.showPasswordDialog("Enter the passphrase of the SSH key $keyFile", "SSH Key Passphrase")
    }
  }
}

/** Gives the passphrase of an encrypted key, or null when there is none. */
fun interface SshAskPassSupport {
  fun passphrase(keyFile: File): String?
}
