package com.jetbrains.thinclient.sshAgentProxy

import com.jcraft.jsch.agentproxy.AgentProxy
import com.jcraft.jsch.agentproxy.AgentProxyException
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.codeWithMe.model.SuccessSignRequestResult
import com.jetbrains.codeWithMe.model.sshAgentProxyModel
import com.jetbrains.rd.framework.IdKind
import com.jetbrains.rd.framework.Identities
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.framework.Serializers
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.threading.SynchronousScheduler
import com.jetbrains.rdclient.client.FrontendAppSession
import host.Host
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Assertions.assertTimeoutPreemptively
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path
import java.time.Duration
import java.util.concurrent.TimeUnit

class SshAgentForwardingTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `the endpoint does not load, so a new session's agent requests go unanswered`() {
    Host.openProject(dir)
    val transport = LifetimeDefinition()
    val protocol = Protocol("test", Serializers(), Identities(IdKind.Client), SynchronousScheduler, null, transport)
    try {
      FrontendAppSession.current = FrontendAppSession(protocol) { transport.terminate() }
      val process = SshRequesterProcessInfo(1, "ssh", "ssh host", null)
      val answer = protocol.sshAgentProxyModel.requestIdentities.start(RequestIdentitiesArg(process)).result.value
      assertInstanceOf(RdTaskResult.Fault::class.java, answer)
      assertThrows<LinkageError> { Class.forName(SshAgentProxyEndPoint::class.java.name) }
    }
    finally {
      FrontendAppSession.current = null
      transport.terminate()
    }
  }

  @Test
  fun `the isolated agent holds the chosen key and signs with it`() {
    val key = dir.resolve("id_ed25519")
    val keygen = ProcessBuilder("ssh-keygen", "-q", "-t", "ed25519", "-N", "", "-C", "chosen", "-f", key.toString()).start()
    assertTrue(keygen.waitFor(30, TimeUnit.SECONDS) && keygen.exitValue() == 0)

    val connector = IsolatedSshAgentConnector.createConnector({ null }) { MsysSshAgentBinariesLocator.getMsysSshAgentDirectory().toFile() }
    connector.clearKeys()
    connector.addSshKey(key.toFile())
    val connection = SshAgentConnectionOverProxy(AgentProxy(connector))
    val process = SshRequesterProcessInfo(1, "ssh", "ssh host", null)
    val identities = connection.requestIdentities(RequestIdentitiesArg(process))
    assertEquals(listOf("chosen"), identities.map { String(it.comment) })
    val signed = connection.sign(SignRequestArg(process, identities.single().blob, "data".toByteArray(), 0))
    assertInstanceOf(SuccessSignRequestResult::class.java, signed)
    connector.clearKeys()
    assertEquals(0, connection.requestIdentities(RequestIdentitiesArg(process)).size)
  }

  @Test
  fun `the isolated agent refuses a key whose passphrase is wrong within its timeout`() {
    val key = dir.resolve("id_ed25519")
    val keygen = ProcessBuilder("ssh-keygen", "-q", "-t", "ed25519", "-N", "right", "-f", key.toString()).start()
    assertTrue(keygen.waitFor(30, TimeUnit.SECONDS) && keygen.exitValue() == 0)

    val connector = IsolatedSshAgentConnector.createConnector({ "wrong" }) { MsysSshAgentBinariesLocator.getMsysSshAgentDirectory().toFile() }
    assertTimeoutPreemptively(Duration.ofSeconds(30)) { assertThrows<AgentProxyException> { connector.addSshKey(key.toFile()) } }
  }
}
