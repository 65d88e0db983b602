package com.intellij.cwm.connection.frontend.split

import com.intellij.platform.split.connection.protocol.transport.tls.TlsData
import com.jetbrains.codeWithMe.lobby.CodeWithMeTransport
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.connection.collector.WireTransport

/** A QUIC transport relayed by the host's TURN server; none when the host has no TURN address. */
internal class CwmWireTransportsCollectorTryAddTurnTransportClosure2(
  private val hostTurnQuicAddress: String?,
  private val lifetime: Lifetime,
  private val clientQuicEndpoint: String?,
  private val tlsData: TlsData,
) : suspend () -> WireTransport? {
  override suspend fun invoke(): WireTransport? {
    if (hostTurnQuicAddress == null) return null
    return WireTransport(CodeWithMeTransport.TURN_QUIC, hostTurnQuicAddress, clientQuicEndpoint, lifetime, tlsData)
  }
}
