package com.jetbrains.thinclient.connection

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.thinclient.connection.termination.ThinClientConnectionTerminationAction

/** Carries the requests to end the session, each with the action to run once the connection is terminated. */
@Service(Service.Level.APP)
class ThinClientTerminateSessionService {
  val requestTerminationSignal: Signal<ThinClientConnectionTerminationAction> = Signal()

  companion object {
    @JvmStatic
    fun getInstance(): ThinClientTerminateSessionService = service()
  }
}
