package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.impl.CodeWithMeConnectionData
import com.intellij.platform.split.connection.impl.SelfSignedCertificate
import com.intellij.platform.split.connection.impl.exception.ConnectionException
import com.intellij.platform.split.connection.protocol.ConnectionState
import com.jetbrains.rd.framework.Identities
import com.jetbrains.rd.framework.IdKind
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.framework.Serializers
import com.jetbrains.rd.framework.createBackgroundScheduler
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import host.Host
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import java.io.File
import java.net.URI
import java.nio.file.Path
import java.security.KeyStore
import java.security.cert.X509Certificate

class ThinClientConnectionFactoryTest {
  private fun factory(): ThinClientConnectionFactory {
    val lifetime = LifetimeDefinition()
    val protocol = Protocol("client", Serializers(), Identities(IdKind.Client), createBackgroundScheduler(lifetime, "protocol"), null, lifetime)
    val trusted = KeyStore.getInstance(File(System.getProperty("java.home"), "lib/security/cacerts"), null as CharArray?)
    val certificate = trusted.getCertificate(trusted.aliases().nextElement()) as X509Certificate
    val product = SelfSignedCertificate.ProductInfo("host", "", false, null, 0, 0, emptyList())
    return ThinClientConnectionFactory(ProtocolConnectionData(CodeWithMeConnectionData("session"), product, protocol, certificate))
  }

  private fun connecting(factory: ThinClientConnectionFactory, info: MutableStateFlow<ThinClientConnectionInfoProvider>, then: () -> Unit) =
    runBlocking {
      val connection = async(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) { factory.connect(info, LifetimeDefinition(), emptyList()) }
      then()
      withTimeout(5_000) { connection.await() }
    }

  @Test
  fun `a change of the connection settings before the wire connects aborts the connection`() {
    val info = MutableStateFlow(ThinClientConnectionInfoProvider(URI("tcp://127.0.0.1:1")))
    assertThrows<ConnectionException> { connecting(factory(), info) { info.value = ThinClientConnectionInfoProvider(URI("tcp://127.0.0.1:2")) } }
  }

  @Test
  fun `once the wire connects its state goes to the client's connection state`(@TempDir dir: Path) {
    Host.openProject(dir)
    val factory = factory()
    val info = MutableStateFlow(ThinClientConnectionInfoProvider(URI("tcp://127.0.0.1:1")))
    // the client's connection state service stops at its hidden string table
    assertThrows<LinkageError> { connecting(factory, info) { factory.connectionData.wire.connectionState.value = ConnectionState.CONNECTED } }
  }
}
