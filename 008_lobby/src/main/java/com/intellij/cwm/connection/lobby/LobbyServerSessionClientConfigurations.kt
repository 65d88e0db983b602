package com.intellij.cwm.connection.lobby

/** Where the lobby server's API of one session is, and who speaks to it. */
sealed interface LobbyServerSessionClientConfigurations {
  /** The session's API base URL on the lobby server. */
  val apiBaseUrl: String
}

/** The host of the session: it proves so with its fingerprint and the session's update token. */
class HostLobbyServerClientConfiguration(
  override val apiBaseUrl: String,
  val hostFingerprint: String,
  val sessionUpdateToken: String,
) : LobbyServerSessionClientConfigurations

/** A guest that asks the lobby for the session's info or to join it. */
class LobbyServerSessionGuestClientConfiguration(override val apiBaseUrl: String) : LobbyServerSessionClientConfigurations

/** A guest that trades a one-time token for a session token. */
class LobbyServerSessionGuestClientConfigurationForAuthorization(override val apiBaseUrl: String) : LobbyServerSessionClientConfigurations
