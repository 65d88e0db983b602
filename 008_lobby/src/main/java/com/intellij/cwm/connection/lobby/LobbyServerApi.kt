package com.intellij.cwm.connection.lobby

import kotlinx.serialization.Serializable

/** What the clients of the lobby server's API share. */
interface LobbyServerApi {
  /** The answer of a request that returns nothing. */
  @Serializable
  class EmptyResponse
}
