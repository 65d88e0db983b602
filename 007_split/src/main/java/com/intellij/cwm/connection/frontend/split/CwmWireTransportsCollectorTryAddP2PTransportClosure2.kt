package com.intellij.cwm.connection.frontend.split

import com.intellij.platform.split.connection.network.quic.QuicConnectionInfo
import com.intellij.platform.split.connection.protocol.transport.tls.TlsData
import com.jetbrains.codeWithMe.lobby.CodeWithMeTransport
import com.jetbrains.codeWithMe.lobby.HideableString
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.connection.collector.WireTransport

/** A direct QUIC transport from the client's QUIC socket to the host's peer-to-peer endpoint; none when either is unknown. */
internal class CwmWireTransportsCollectorTryAddP2PTransportClosure2(
  private val clientQuicConnectionInfo: QuicConnectionInfo?,
  private val hostPeer2PeerQuicEndpoint: HideableString?,
  private val lifetime: Lifetime,
  private val tlsData: TlsData,
) : suspend () -> WireTransport? {
  override suspend fun invoke(): WireTransport? {
    if (clientQuicConnectionInfo == null || hostPeer2PeerQuicEndpoint == null) return null
    return WireTransport(CodeWithMeTransport.P2P_QUIC, hostPeer2PeerQuicEndpoint.value, clientQuicConnectionInfo.localAddress.toString(), lifetime, tlsData)
  }
}
