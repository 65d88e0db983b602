package com.jetbrains.thinclient.connection

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.jetbrains.rd.util.reactive.Signal

/** Carries the requests to drop the connection to the host at once. */
@Service(Service.Level.APP)
class ForceDisconnectService {
  /** Fired when the client is asked to disconnect. */
  val disconnect: Signal<Unit> = Signal()

  companion object {
    @JvmStatic
    fun getInstance(): ForceDisconnectService = service()
  }
}
