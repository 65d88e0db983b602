package com.intellij.cwm.connection.frontend.split

import com.intellij.platform.split.connection.network.quic.QuicConnectionInfo
import com.intellij.platform.split.connection.protocol.transport.tls.TlsData
import com.jetbrains.codeWithMe.lobby.CodeWithMeTransport
import com.jetbrains.codeWithMe.lobby.HideableString
import com.jetbrains.codeWithMe.lobby.WsRelayClientConnectionData
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import java.net.InetSocketAddress

class CwmWireTransportsCollectorTest {
  @Test
  fun `transports are gathered in order, and one without its endpoint is left out`() = runBlocking {
    val lifetime = LifetimeDefinition()
    val tls = TlsData(null, emptyList())
    val collector = CwmWireTransportsCollector()
    assertNull(collector.tryAddP2PTransport(lifetime, QuicConnectionInfo(InetSocketAddress(0)), null, tls))
    assertNull(collector.tryAddWsRelayTransport(lifetime, null, tls))
    assertSame(collector, collector.tryAddTurnTransport(lifetime, "127.0.0.1:3478", null, tls))
    assertSame(collector, collector.tryAddWsRelayTransport(lifetime, WsRelayClientConnectionData("ws://127.0.0.1:1/relay"), tls))
    assertSame(collector, collector.tryAddP2PTransport(lifetime, QuicConnectionInfo(InetSocketAddress(0)), HideableString("127.0.0.1:4433"), tls))
    assertEquals(listOf(CodeWithMeTransport.TURN_QUIC, CodeWithMeTransport.WS_RELAY, CodeWithMeTransport.P2P_QUIC),
                 collector.transports.map { it.transport })
    assertEquals("127.0.0.1:4433", collector.transports.last().hostAddress)
  }
}
