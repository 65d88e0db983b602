package com.intellij.cwm.connection.frontend.split

import com.jetbrains.codeWithMe.lobby.JoinResponse
import com.jetbrains.codeWithMe.lobby.SessionToken

/** Takes what the lobby tells a guest while it sets up a secure connection to the host. */
interface SecureWireConnectionInfoConsumer {
  fun consumeJoinResponse(response: JoinResponse)

  fun consumeSessionTokens(local: SessionToken?, remote: SessionToken?)
}
