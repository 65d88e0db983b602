// Protocol model of the lobby server: the JSON bodies of its requests and answers.
package com.jetbrains.codeWithMe.lobby

import kotlinx.serialization.Serializable

/** How a guest's connection reaches the host. */
@Serializable
enum class CodeWithMeTransport { P2P_QUIC, TURN_QUIC, WS_RELAY }

/** A value kept out of logs. */
@Serializable
data class HideableString(val value: String) {
  override fun toString(): String = "HideableString(***)"
}

@Serializable
data class ClientConnectedRequest(val transport: CodeWithMeTransport, val connectionClientId: String)

@Serializable
data class ClientConnectedRequest2(
  val hostFingerprint: String,
  val sessionUpdateToken: String,
  val transport: CodeWithMeTransport,
  val connectionClientId: String,
  val connectedClientMoniker: HideableString? = null,
  val connectedUserSubject: HideableString? = null,
)

@Serializable
data class ClientDisconnectedRequest(
  val transport: CodeWithMeTransport,
  val connectionTimeMs: Long,
  val disconnectReason: String,
  val connectionClientId: String,
)

@Serializable
data class ClientDisconnectedRequest2(
  val hostFingerprint: String,
  val sessionUpdateToken: String,
  val transport: CodeWithMeTransport,
  val connectionTimeMs: Long,
  val disconnectReason: String,
  val connectionClientId: String,
  val disconnectedClientMoniker: HideableString? = null,
  val disconnectedUserSubject: HideableString? = null,
)

@Serializable
data class RemoveSessionRequest(val hostFingerprint: String, val sessionUpdateToken: String)

@Serializable
data class SessionInfoRequest(val connectionClientId: String)

@Serializable
data class SessionInfoResponse(val sessionId: String, val connectedClientIds: List<String> = emptyList())

@Serializable
data class JoinRequest(val connectionClientId: String, val userName: String)

@Serializable
data class WsRelayClientConnectionData(val relayUrl: String)

@Serializable
data class JoinResponse(
  val sessionId: String,
  val hostPeer2PeerQuicEndpoint: HideableString? = null,
  val hostTurnQuicAddress: String? = null,
  val wsRelay: WsRelayClientConnectionData? = null,
)

/** Who a session token belongs to. */
@Serializable
data class SessionToken(val userName: String, val userEmail: String? = null)

@Serializable
data class SessionAuthTokenRequest(val oneTimeToken: String)

@Serializable
data class SessionAuthTokenResponse(val token: String, val user: SessionToken)
