/*
 * Each of the three suspend entry points packs its arguments into a closure object and passes it
 * to the inherited tryAddWireTransport, returning that call's result unchanged. The peer-to-peer
 * QUIC, TURN QUIC and WebSocket relay variants all take a Lifetime and TlsData. The companion
 * object keeps one static tag with JVM-visible accessors.
 */
package com.intellij.cwm.connection.frontend.split

import com.intellij.platform.split.connection.network.quic.QuicConnectionInfo
import com.intellij.platform.split.connection.protocol.transport.tls.TlsData
import com.jetbrains.codeWithMe.lobby.HideableString
import com.jetbrains.codeWithMe.lobby.WsRelayClientConnectionData
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.connection.collector.WireTransportsCollector
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
@ApiStatus.Experimental
class CwmWireTransportsCollector : WireTransportsCollector() {
    /**
     * The nullable connection info and endpoint go into the closure unchecked, so null handling is
     * left to the closure.
     */
    suspend fun tryAddP2PTransport(lifetime: Lifetime,
                  clientQuicConnectionInfo: QuicConnectionInfo?,
                  hostPeer2PeerQuicEndpoint: HideableString?,
                  tlsData: TlsData
    ): WireTransportsCollector? {
        return tryAddWireTransport(
            CwmWireTransportsCollectorTryAddP2PTransportClosure2(clientQuicConnectionInfo, hostPeer2PeerQuicEndpoint, lifetime, tlsData)
        )
    }

    suspend fun tryAddTurnTransport(lifetime: Lifetime,
                  hostTurnQuicAddress: String?,
                  clientQuicEndpoint: String?,
                  tlsData: TlsData
    ): WireTransportsCollector? {
        // The closure takes lifetime between the two address strings, unlike this method's
        // parameter order; both are String?, so swapping them would still compile.
        return tryAddWireTransport(
            CwmWireTransportsCollectorTryAddTurnTransportClosure2(hostTurnQuicAddress, lifetime, clientQuicEndpoint, tlsData)
        )
    }

    suspend fun tryAddWsRelayTransport(lifetime: Lifetime,
                      relayData: WsRelayClientConnectionData?,
                      tlsData: TlsData
    ): WireTransportsCollector? {
        return tryAddWireTransport(
            CwmWireTransportsCollectorTryAddWsRelayTransportClosure2(relayData, lifetime, tlsData)
        )
    }

    companion object {
        /**
         * A single value shared by every instance, starting as null.
         */
        private var tag: String? = null

        init {
            // Only applies if a tag was already set, which never happens at class initialization
            if (getTag() != null) {
                setTag("FXc9P")
            }
        }

        @JvmStatic
        fun setTag(value: String?) {
            tag = value
        }

        @JvmStatic
        fun getTag(): String? {
            return tag
        }
    }
}
