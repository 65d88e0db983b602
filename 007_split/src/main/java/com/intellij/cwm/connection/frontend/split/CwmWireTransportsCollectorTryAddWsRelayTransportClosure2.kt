package com.intellij.cwm.connection.frontend.split

import com.intellij.platform.split.connection.protocol.transport.tls.TlsData
import com.jetbrains.codeWithMe.lobby.CodeWithMeTransport
import com.jetbrains.codeWithMe.lobby.WsRelayClientConnectionData
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.connection.collector.WireTransport

/** A transport over the lobby's WebSocket relay; none when the lobby gave no relay data. */
internal class CwmWireTransportsCollectorTryAddWsRelayTransportClosure2(
  private val relayData: WsRelayClientConnectionData?,
  private val lifetime: Lifetime,
  private val tlsData: TlsData,
) : suspend () -> WireTransport? {
  override suspend fun invoke(): WireTransport? {
    if (relayData == null) return null
    return WireTransport(CodeWithMeTransport.WS_RELAY, relayData.relayUrl, null, lifetime, tlsData)
  }
}
