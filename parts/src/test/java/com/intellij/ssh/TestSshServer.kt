package com.intellij.ssh

import com.intellij.openapi.components.service
import com.intellij.ssh.config.SshConnectionConfigService
import com.intellij.ssh.interaction.ConstantPasswordProvider
import com.intellij.ssh.interaction.SshPasswordProvider
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.TimeUnit

/**
 * An OpenSSH server for tests: Debian's sshd on a free loopback port, run as the current user from [dir] with a
 * throw-away host key and user key, and no system configuration. [extraConfig] lines go into its sshd_config.
 */
class TestSshServer(val dir: Path, extraConfig: String = "") : AutoCloseable {
  val user: String = System.getProperty("user.name")
  val userKey: Path = keygen("user_key")
  val hostKey: Path = keygen("host_key")
  val port: Int = ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress()).use { it.localPort }
  private val process: Process

  init {
    Files.copy(userKey.resolveSibling("user_key.pub"), dir.resolve("authorized_keys"))
    Files.writeString(dir.resolve("sshd_config"), """
      Port $port
      ListenAddress 127.0.0.1
      HostKey $hostKey
      PidFile $dir/sshd.pid
      AuthorizedKeysFile $dir/authorized_keys
      StrictModes no
      UsePAM no
      PasswordAuthentication no
      KbdInteractiveAuthentication no
      Subsystem sftp internal-sftp
      LogLevel ERROR
      $extraConfig
    """.trimIndent().lines().joinToString("\n") { it.trim() } + "\n")
    // sshd started by root wants its privilege separation directory, which the system's service would make
    if (user == "root") Files.createDirectories(Path.of("/run/sshd"))
    process = ProcessBuilder("/usr/sbin/sshd", "-D", "-e", "-f", "$dir/sshd_config")
      .redirectErrorStream(true).redirectOutput(dir.resolve("sshd.log").toFile()).start()
    val deadline = System.currentTimeMillis() + 10_000
    while (runCatching { Socket().use { it.connect(InetSocketAddress("127.0.0.1", port), 200) } }.isFailure) {
      check(process.isAlive) { "sshd stopped: " + Files.readString(dir.resolve("sshd.log")) }
      check(System.currentTimeMillis() < deadline) { "sshd does not listen on $port" }
      Thread.sleep(50)
    }
  }

  /** The host key's type and text, as known_hosts lists them. */
  val hostKeyText: String get() = Files.readString(hostKey.resolveSibling("host_key.pub")).split(' ').take(2).joinToString(" ")

  /** The host key line of a known_hosts file for this server. */
  val knownHostsLine: String get() = "[127.0.0.1]:$port $hostKeyText"

  /** A session to this server with the settings the OpenSSH client resolves from [options] (`Key=Value`). */
  fun session(vararg options: String, passwords: SshPasswordProvider = ConstantPasswordProvider()): SessionConfig {
    val config = service<SshConnectionConfigService>().get("127.0.0.1", false,
      listOf("Port=$port", "User=$user", "IdentityFile=$userKey", "PasswordAuthentication=no",
             "KbdInteractiveAuthentication=no") + options)
    return SessionConfig("127.0.0.1", config, passwords)
  }

  fun keygen(name: String, passphrase: String = ""): Path {
    val key = dir.resolve(name)
    val keygen = ProcessBuilder("ssh-keygen", "-q", "-t", "ed25519", "-N", passphrase, "-f", key.toString()).inheritIO().start()
    check(keygen.waitFor(30, TimeUnit.SECONDS) && keygen.exitValue() == 0) { "ssh-keygen failed" }
    return key
  }

  override fun close() {
    process.destroy()
    process.waitFor(10, TimeUnit.SECONDS)
  }
}
