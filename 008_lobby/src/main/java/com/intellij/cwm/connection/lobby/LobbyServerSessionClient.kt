package com.intellij.cwm.connection.lobby

import com.jetbrains.codeWithMe.lobby.CodeWithMeTransport
import com.jetbrains.codeWithMe.lobby.JoinRequest
import com.jetbrains.codeWithMe.lobby.JoinResponse
import com.jetbrains.codeWithMe.lobby.SessionAuthTokenResponse
import com.jetbrains.codeWithMe.lobby.SessionInfoRequest
import com.jetbrains.codeWithMe.lobby.SessionInfoResponse
import java.net.URI

/** The lobby server's API of one session. */
interface LobbyServerSessionClient : LobbyServerApi {
  val sessionUrl: URI

  fun clientConnected(transport: CodeWithMeTransport, connectionClientId: String, connectedClientMoniker: String?, connectedUserSubject: String?)

  fun clientDisconnected(
    transport: CodeWithMeTransport,
    connectionTimeMs: Long,
    disconnectReason: String,
    connectionClientId: String,
    disconnectedClientMoniker: String?,
    disconnectedUserSubject: String?,
  )

  fun sessionInfo(request: SessionInfoRequest): SessionInfoResponse

  fun join(request: JoinRequest): JoinResponse

  fun removeSession()

  fun getSessionToken(oneTimeToken: String): SessionAuthTokenResponse
}
