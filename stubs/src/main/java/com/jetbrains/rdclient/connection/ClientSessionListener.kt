// Host stand-in: the frontend's listener of its sessions with a backend. The application's message bus tells it
// when a session is set up (FrontendAppSession.current), with the lifetime of the session's protocol.
package com.jetbrains.rdclient.connection

import com.intellij.openapi.client.ClientAppSession
import com.intellij.util.messages.Topic
import com.jetbrains.rd.util.lifetime.Lifetime

/** Host stand-in: hears of the frontend's sessions with a backend. */
interface ClientSessionListener {
  /** A session with a backend is set up; it lasts as long as [lifetime]. */
  fun appSessionInitialized(lifetime: Lifetime, session: ClientAppSession) {}

  companion object {
    @JvmField
    val TOPIC: Topic<ClientSessionListener> = Topic(ClientSessionListener::class.java)
  }
}
