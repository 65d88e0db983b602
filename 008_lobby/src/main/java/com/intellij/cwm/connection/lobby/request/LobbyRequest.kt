package com.intellij.cwm.connection.lobby.request

import com.jetbrains.codeWithMe.lobby.ClientConnectedRequest
import com.jetbrains.codeWithMe.lobby.ClientConnectedRequest2
import com.jetbrains.codeWithMe.lobby.ClientDisconnectedRequest
import com.jetbrains.codeWithMe.lobby.ClientDisconnectedRequest2
import com.jetbrains.codeWithMe.lobby.JoinRequest
import com.jetbrains.codeWithMe.lobby.RemoveSessionRequest
import com.jetbrains.codeWithMe.lobby.SessionAuthTokenRequest
import com.jetbrains.codeWithMe.lobby.SessionInfoRequest
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import java.net.URI

/** A POST to one endpoint of a session's API on the lobby server, with its JSON body. */
sealed class LobbyRequest(sessionUrl: URI, endpoint: String) {
  val url: URI = URI(sessionUrl.toString().trimEnd('/') + "/" + endpoint)
  abstract val body: String

  protected fun <T> json(serializer: KSerializer<T>, value: T): String = Json.encodeToString(serializer, value)
}

class ClientConnectedLobbyRequest(sessionUrl: URI, request: ClientConnectedRequest) : LobbyRequest(sessionUrl, "clientConnected") {
  override val body: String = json(ClientConnectedRequest.serializer(), request)
}

class ClientConnected2LobbyRequest(sessionUrl: URI, request: ClientConnectedRequest2) : LobbyRequest(sessionUrl, "v2/clientConnected") {
  override val body: String = json(ClientConnectedRequest2.serializer(), request)
}

class ClientDisconnectedLobbyRequest(sessionUrl: URI, request: ClientDisconnectedRequest) : LobbyRequest(sessionUrl, "clientDisconnected") {
  override val body: String = json(ClientDisconnectedRequest.serializer(), request)
}

class ClientDisconnected2LobbyRequest(sessionUrl: URI, request: ClientDisconnectedRequest2) : LobbyRequest(sessionUrl, "v2/clientDisconnected") {
  override val body: String = json(ClientDisconnectedRequest2.serializer(), request)
}

class SessionInfoLobbyRequest(sessionUrl: URI, request: SessionInfoRequest) : LobbyRequest(sessionUrl, "info") {
  override val body: String = json(SessionInfoRequest.serializer(), request)
}

class JoinSessionLobbyRequest(sessionUrl: URI, request: JoinRequest) : LobbyRequest(sessionUrl, "join") {
  override val body: String = json(JoinRequest.serializer(), request)
}

class RemoveSessionLobbyRequest(sessionUrl: URI, request: RemoveSessionRequest) : LobbyRequest(sessionUrl, "remove") {
  override val body: String = json(RemoveSessionRequest.serializer(), request)
}

class GetSessionTokenLobbyRequest(sessionUrl: URI, oneTimeToken: String) : LobbyRequest(sessionUrl, "token") {
  override val body: String = json(SessionAuthTokenRequest.serializer(), SessionAuthTokenRequest(oneTimeToken))
}
