// Host stand-in: the frontend's sessions with a backend. A session holds the protocol bound to the backend and
// whether the wire under it is connected; terminating the wire drops the connection.
package com.jetbrains.rdclient.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rdclient.connection.ClientSessionListener

/** Host stand-in: the application's session with a backend. */
class FrontendAppSession(val protocol: IProtocol, private val terminateTransport: () -> Unit) : ClientAppSession {
  val connected = Property(true)

  /** Whether the session has ended. */
  val isDisposed: Boolean get() = !protocol.lifetime.isAlive

  override fun getClientId(): ClientId = ClientId.current

  /** Closes the transport under the protocol; the session is no longer connected. */
  fun terminateWire() {
    terminateTransport()
    connected.value = false
  }

  companion object {
    /** The session of the running connection, if the frontend is connected to a backend; a new one is announced. */
    @Volatile
    @JvmStatic
    var current: FrontendAppSession? = null
      set(session) {
        field = session
        if (session != null) {
          ApplicationManager.getApplication()?.messageBus?.syncPublisher(ClientSessionListener.TOPIC)
            ?.appSessionInitialized(session.protocol.lifetime, session)
        }
      }
  }
}

/** Whether the session is connected to its backend; a session that has none never is. */
fun isConnected(session: ClientAppSession): IPropertyView<Boolean> =
  (session as? FrontendAppSession)?.connected ?: Property(false)

val ClientAppSession.protocol: IProtocol
  get() = (this as? FrontendAppSession)?.protocol ?: throw IllegalStateException("$this has no backend")

/** The application's session with a backend, if it is connected to one. */
fun Application.getFrontendSessionOrNull(): FrontendAppSession? = FrontendAppSession.current
