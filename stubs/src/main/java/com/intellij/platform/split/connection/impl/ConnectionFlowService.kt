// Host stand-in (remote session platform): the state of the client's connection flow, shared by its steps.
package com.intellij.platform.split.connection.impl

import com.intellij.openapi.application.ApplicationManager
import host.Host
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import java.net.URI

class ConnectionFlowService(val coroutineScope: CoroutineScope) {
  @Volatile var originalUrl: URI? = null
  @Volatile var initialConnection: Boolean = false
  @Volatile var isLinkExpired: Boolean = false
    private set

  private val restarts = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

  /** Emits when the host says it will restart. */
  val hostWillRestart: SharedFlow<Unit> get() = restarts

  val connectionOverlayModel: ConnectionOverlayModel = ConnectionOverlayModel()

  fun setLinkExpired(expired: Boolean) {
    isLinkExpired = expired
  }

  fun notifyHostWillRestart() {
    restarts.tryEmit(Unit)
  }

  /** The overlay shown over the client while it connects. */
  class ConnectionOverlayModel {
    fun showConnectingPopup(connectionFlow: StateFlow<*>) {
      Host.show("connecting: ${connectionFlow.value}")
    }
  }

  companion object {
    @JvmStatic
    fun getInstance(): ConnectionFlowService = ApplicationManager.getApplication().getService(ConnectionFlowService::class.java)
  }
}
