package com.intellij.ssh.config

import com.intellij.remote.SshConnectionConfigPatch.HostKeyVerifier.StrictHostKeyChecking
import com.intellij.ssh.OpenSshLikeHostKeyVerifier
import java.io.File
import java.io.IOException
import java.nio.file.Path
import java.time.Duration
import java.util.concurrent.TimeUnit

/** Reads connection settings the way the OpenSSH client resolves them (`ssh -G`). */
object OpenSSHConfigUtil {
  private val home: String get() = System.getProperty("user.home")

  @JvmStatic
  fun getDefaultKnownHostsFiles(): List<Path> = listOf(Path.of(home, ".ssh", "known_hosts"), Path.of(home, ".ssh", "known_hosts2"))

  /** Runs `ssh -G` for [host] with [options] (`Key=Value`), from the user's configuration or none, and reads its answer. */
  @JvmStatic
  @Throws(SshConfigParseException::class)
  fun resolve(host: String, useOpenSshConfig: Boolean, options: List<String>): SshConnectionConfig =
    runSshG(host, useOpenSshConfig, options).result

  private fun runSshG(host: String, useOpenSshConfig: Boolean, options: List<String>): ToolResult {
    val command = listOf("ssh", "-G") + (if (useOpenSshConfig) emptyList() else listOf("-F", "/dev/null")) +
                  options.flatMap { listOf("-o", it) } + host
    val cmdLine = command.joinToString(" ")
    val process = try {
      ProcessBuilder(command).redirectInput(ProcessBuilder.Redirect.from(File("/dev/null"))).start()
    }
    catch (e: IOException) {
      throw SshConfigParseException("Cannot run `$cmdLine`: ${e.message}", e)
    }
    val stderr = StringBuilder()
    val errorReader = Thread { stderr.append(process.errorStream.bufferedReader().readText()) }.apply { start() }
    val stdout = process.inputStream.bufferedReader().readText()
    if (!process.waitFor(30, TimeUnit.SECONDS)) {
      process.destroyForcibly()
      throw SshConfigParseException("`$cmdLine` did not finish")
    }
    errorReader.join()
    if (process.exitValue() != 0) throw SshConfigParseException("`$cmdLine` failed: ${stderr.toString().trim()}")
    return ToolResult(parse(stdout), stdout, stderr.toString(), cmdLine)
  }

  /** Reads the `key value` lines of `ssh -G` into a connection config. */
  @Throws(SshConfigParseException::class)
  internal fun parse(output: String): SshConnectionConfig {
    val values = LinkedHashMap<String, MutableList<String>>()
    for (line in output.lineSequence().map { it.trim() }.filter { it.isNotEmpty() }) {
      val key = line.substringBefore(' ').lowercase()
      values.getOrPut(key) { mutableListOf() } += line.substringAfter(' ', "").trim()
    }
    fun one(key: String): String? = values[key]?.firstOrNull()
    fun all(key: String): List<String> = values[key].orEmpty()
    fun yes(key: String): Boolean = one(key)?.lowercase() in setOf("yes", "true")
    fun list(key: String): List<String> = one(key)?.split(',')?.filter { it.isNotEmpty() }.orEmpty()
    fun path(value: String): String = if (value == "~" || value.startsWith("~/")) home + value.substring(1) else value
    fun number(key: String): Int? = one(key)?.toIntOrNull()

    val host = one("hostname") ?: throw SshConfigParseException("No host name in the settings")
    val port = number("port") ?: throw SshConfigParseException("No port in the settings")
    val user = one("user") ?: throw SshConfigParseException("No user in the settings")

    val agent = when {
      one("identityagent") == "none" -> AuthMethod.PublicKey.Agent.NO
      yes("identitiesonly") -> AuthMethod.PublicKey.Agent.ONLY_MENTIONED
      else -> AuthMethod.PublicKey.Agent.ALL
    }
    val order = list("preferredauthentications").ifEmpty { listOf("gssapi-with-mic", "publickey", "keyboard-interactive", "password") }
    val authMethods = order.mapNotNull {
      when (it) {
        "gssapi-with-mic" -> AuthMethod.GssApi.takeIf { yes("gssapiauthentication") }
        "publickey" -> AuthMethod.PublicKey(all("identityfile").map { file -> Path.of(path(file)) }, agent).takeIf { yes("pubkeyauthentication") }
        "keyboard-interactive" -> AuthMethod.KeyboardInteractive.takeIf { yes("kbdinteractiveauthentication") }
        "password" -> AuthMethod.Password.takeIf { yes("passwordauthentication") }
        else -> null
      }
    }
    val strictHostKeyChecking = when (one("stricthostkeychecking")?.lowercase()) {
      "yes", "true" -> StrictHostKeyChecking.YES
      "no", "false", "off" -> StrictHostKeyChecking.NO
      "accept-new" -> StrictHostKeyChecking.ACCEPT_NEW
      else -> StrictHostKeyChecking.ASK
    }
    val knownHostsFiles = all("userknownhostsfile").flatMap { it.split(' ') }.filter { it.isNotEmpty() && it != "none" }
      .map { File(path(it)) }
    val serverAliveInterval = number("serveraliveinterval") ?: 0
    val proxyCommand = one("proxycommand")?.takeIf { it != "none" }
    return SshConnectionConfig(
      authMethods = AuthMethods(authMethods),
      ciphers = list("ciphers"),
      compression = yes("compression"),
      connectTimeout = number("connecttimeout")?.let { Duration.ofSeconds(it.toLong()) },
      forwardAgent = yes("forwardagent"),
      environmentVariables = all("setenv").flatMap { it.split(' ') }.filter { '=' in it }
        .map { EnvironmentVariable(it.substringBefore('='), it.substringAfter('=')) },
      host = host,
      hostKeyAlgorithms = list("hostkeyalgorithms"),
      hostKeyVerifier = OpenSshLikeHostKeyVerifier(knownHostsFiles, strictHostKeyChecking, yes("hashknownhosts")),
      identityAgent = one("identityagent")?.takeIf { it != "none" }?.let { IdentityAgent(path(it)) },
      // forwardings are not read: no connection opens them
      initialLocalTcpForwardings = emptyList(),
      initialRemoteTcpForwardings = emptyList(),
      kexAlgorithms = list("kexalgorithms"),
      macs = list("macs"),
      port = port,
      proxyConfig = proxyCommand?.let { SshProxyConfig.Command(it) },
      serverAlive = if (serverAliveInterval > 0) ServerAlive(Duration.ofSeconds(serverAliveInterval.toLong()), number("serveralivecountmax")) else null,
      user = user,
      x11Forwarding = null,
    )
  }
}
