package com.intellij.ssh

import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.openapi.components.service
import com.intellij.ssh.interaction.ConstantPasswordProvider
import com.intellij.util.EventDispatcher
import host.Host
import net.schmizz.keepalive.KeepAliveRunner
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.TestInstance
import org.junit.jupiter.api.assertThrows
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.attribute.PosixFilePermissions

// The SSH jobs through the service the descriptor registers, against a real OpenSSH server on loopback.
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class SshConnectionServiceTest {
  private val dir: Path = Files.createTempDirectory("ssh-test")
  private lateinit var server: TestSshServer
  private val ssh: SshConnectionService get() = service()

  @BeforeAll
  fun start() {
    Host.openProject(Files.createDirectories(dir.resolve("project")))
    server = TestSshServer(Files.createDirectories(dir.resolve("server")))
  }

  @AfterAll
  fun stop() {
    server.close()
    dir.toFile().deleteRecursively()
  }

  private fun run(session: SessionConfig, commandLine: GeneralCommandLine): String {
    val channel = ssh.exec(session, commandLine, false)
    val output = channel.inputStream.readAllBytes().decodeToString()
    assertEquals(0, channel.waitFor())
    channel.close()
    return output
  }

  private fun knownHosts(name: String, vararg lines: String): Path =
    dir.resolve(name).also { Files.write(it, lines.toList()) }

  private fun connects(knownHosts: Path, strict: String, vararg answers: String, option: String = "HashKnownHosts=no"): Boolean {
    Host.answers.clear()
    Host.answers.addAll(answers)
    return try {
      run(server.session("UserKnownHostsFile=$knownHosts", "StrictHostKeyChecking=$strict", option), GeneralCommandLine("true"))
      true
    }
    catch (e: SshException) {
      false
    }
    finally {
      Host.answers.clear()
    }
  }

  @Test
  fun `the host key is checked against known_hosts as StrictHostKeyChecking says`() {
    val known = knownHosts("known", server.knownHostsLine)
    assertTrue(connects(known, "yes"))

    for ((strict, answers, accepted) in listOf(Triple("yes", arrayOf(), false), Triple("no", arrayOf(), true),
                                               Triple("accept-new", arrayOf(), true), Triple("ask", arrayOf("OK"), true),
                                               Triple("ask", arrayOf("Cancel"), false))) {
      val unknown = knownHosts("unknown-$strict-${answers.joinToString()}")
      assertEquals(accepted, connects(unknown, strict, *answers), "unknown host, $strict ${answers.toList()}")
      // an accepted key is saved, so the host is known from then on
      assertEquals(accepted, Files.readString(unknown).contains(server.hostKeyText), strict)
    }
    assertTrue(Host.shown.any { it.contains("cannot be established") && it.contains("[127.0.0.1]:${server.port}") })

    val otherKey = Files.readString(server.keygen("other_host_key").resolveSibling("other_host_key.pub")).trim()
    val changed = knownHosts("changed", "[127.0.0.1]:${server.port} $otherKey")
    // a changed key is taken without saving it under "no", and is asked about otherwise
    assertTrue(connects(changed, "no"))
    assertFalse(Files.readString(changed).contains(server.hostKeyText))
    assertFalse(connects(changed, "yes", "Cancel"))
    assertTrue(connects(changed, "accept-new", "OK"))
    assertEquals(listOf(server.hostKeyText), Files.readAllLines(changed).map { it.substringAfter(' ') })
  }

  @Test
  fun `accepted keys are hashed in known_hosts when HashKnownHosts is set`() {
    val file = knownHosts("hashed")
    assertTrue(connects(file, "accept-new", option = "HashKnownHosts=yes"))
    val line = Files.readString(file)
    assertTrue(line.startsWith("|1|") && !line.contains("127.0.0.1"), line)
    assertTrue(connects(file, "yes"))
  }

  @Test
  fun `a command runs with its environment`() {
    val session = server.session("StrictHostKeyChecking=no", "UserKnownHostsFile=/dev/null")
    val value = "a \"b\" \$c `d` \\e"
    assertEquals(value, run(session, GeneralCommandLine("sh", "-c", "printf %s \"\$GREETING\"").withEnvironment("GREETING", value)))
    val clean = GeneralCommandLine("/bin/sh", "-c", "printf %s \"\${HOME-none} \$A\"").withEnvironment("A", "1")
      .withParentEnvironmentType(GeneralCommandLine.ParentEnvironmentType.NONE)
    assertEquals("none 1", run(session, clean))
  }

  @Test
  fun `a remote shell runs as a process`() {
    val session = server.session("StrictHostKeyChecking=no", "UserKnownHostsFile=/dev/null")
    val process = ShellChannelBuilder(session).execute()
    process.outputStream.apply { write("echo \$((6 * 7))\nexit 3\n".toByteArray()); flush() }
    assertEquals("42", process.inputStream.bufferedReader().readLine())
    assertEquals(3, process.waitFor())
  }

  @Test
  fun `a file moves over SFTP and its streams fail safe`() {
    val disconnect = EventDispatcher.create(ForceDisconnectListener::class.java)
    val session = server.session("StrictHostKeyChecking=no", "UserKnownHostsFile=/dev/null", "Compression=yes")
      .also { it.disconnectTrigger = disconnect }
    val local = Files.createDirectories(dir.resolve("upload/sub"))
    Files.writeString(local.resolve("a.txt"), "moved over SFTP")
    val remote = Files.createDirectories(dir.resolve("remote"))
    val sftp = ssh.sftp(session, SftpChannelConfig())
    val copied = mutableListOf<String>()
    sftp.uploadFileOrDir(local.parent.toFile(), remote.toString(), "up", { copied += it.name }, null)
    assertEquals(listOf("a.txt"), copied)
    assertEquals(listOf("a.txt"), sftp.ls("$remote/up/sub").map { it.name }.filter { !it.startsWith(".") })
    sftp.rename("$remote/up/sub/a.txt", "$remote/b.txt")
    assertEquals("moved over SFTP", sftp.file("$remote/b.txt").inputStream().readAllBytes().decodeToString())
    sftp.downloadFileOrDir("$remote/b.txt", dir.resolve("back.txt").toString())
    assertEquals("moved over SFTP", Files.readString(dir.resolve("back.txt")))
    assertThrows<SftpChannelNoSuchFileException> { sftp.stat("$remote/missing") }
    assertFalse(sftp.nonExistentFile("$remote/missing").exists())

    // the connection drops under an open stream: it keeps failing with the same error, the other file object is dropped
    val stream = sftp.file("$remote/b.txt").inputStream()
    val other = sftp.file("$remote/b.txt")
    disconnect.multicaster.disconnect()
    val error = assertThrows<IOException> { stream.read() }
    assertSame(error, assertThrows<IOException> { stream.read() })
    assertThrows<IOException> { other.inputStream().read() }.also { assertTrue(it.message!!.contains("disposed file object"), it.message) }
  }

  @Test
  fun `SFTP runs through sudo once its prompt is answered`() {
    // sudo does not prompt root here, so a program that plays sudo's prompt (-S -p) stands in for it on the server
    val fakeSudo = dir.resolve("fake-sudo")
    Files.writeString(fakeSudo, """
      #!/bin/sh
      [ "${'$'}1" = -S ] && shift; [ "${'$'}1" = -p ] && { prompt=${'$'}2; shift 2; }
      while :; do
        printf '%s' "${'$'}prompt" >&2
        IFS= read -r password || exit 1
        [ "${'$'}password" = secret ] && exec "${'$'}@"
        echo "Sorry, try again." >&2
      done
    """.trimIndent() + "\n")
    Files.setPosixFilePermissions(fakeSudo, PosixFilePermissions.fromString("rwx------"))
    val given = ArrayDeque(listOf("wrong", "secret"))
    var refused = 0
    val passwords = object : PasswordStringProvider {
      override fun provide(askAgain: Boolean): String? = given.removeFirstOrNull()
      override fun previousPasswordWasWrong() {
        refused++
      }
    }
    val command = SftpChannelConfig.SftpCommand.createCustomSftpCommand(true, fakeSudo.toString(), "/usr/lib/openssh/sftp-server") { passwords }
    val session = server.session("StrictHostKeyChecking=no", "UserKnownHostsFile=/dev/null")
    val sftp = ssh.sftp(session, SftpChannelConfig(command))
    sftp.outputStream("$dir/sudo.txt", false).use { it.write("through sudo".toByteArray()) }
    assertEquals("through sudo", Files.readString(dir.resolve("sudo.txt")))
    assertEquals(1, refused)
    sftp.close()
  }

  @Test
  fun `keep-alive runs at the configured interval`() {
    val session = server.session("StrictHostKeyChecking=no", "UserKnownHostsFile=/dev/null", "ServerAliveInterval=1",
                                 "ServerAliveCountMax=7", "ConnectTimeout=5")
    run(session, GeneralCommandLine("true"))
    val keepAlive = Thread.getAllStackTraces().keys.filterIsInstance<KeepAliveRunner>().single { it.isAlive && it.maxAliveCount == 7 }
    assertEquals(1, keepAlive.keepAliveInterval)
  }

  @Test
  fun `authentication goes through each factor the server asks for`() {
    TestSshServer(Files.createDirectories(dir.resolve("two-factor")), "AuthenticationMethods publickey,publickey").use { twoFactor ->
      val second = twoFactor.keygen("second_key", passphrase = "pass")
      Files.write(twoFactor.dir.resolve("authorized_keys"), Files.readAllBytes(second.resolveSibling("second_key.pub")),
                  java.nio.file.StandardOpenOption.APPEND)
      fun session(passphrase: String?) = twoFactor.session("StrictHostKeyChecking=no", "UserKnownHostsFile=/dev/null", "IdentityFile=$second",
                                                           passwords = ConstantPasswordProvider(keys = { passphrase }))
      // the second key's passphrase comes from the password provider; a failed session is not kept
      val none = assertThrows<SshException> { run(session(null), GeneralCommandLine("true")) }
      assertTrue(none.message!!.contains("partial success") && none.message!!.contains("no passphrase was given"), none.message)
      val wrong = assertThrows<SshException> { run(session("nope"), GeneralCommandLine("true")) }
      assertTrue(wrong.message!!.contains("wrong passphrase"), wrong.message)
      assertEquals("ok", run(session("pass"), GeneralCommandLine("echo", "ok")).trim())
    }
  }
}
