package com.jetbrains.thinclient.unattendedHost.connection.termination

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.jetbrains.rd.util.reactive.Signal

/** Carries the unattended host's notices that it has ended, each with the message for the user. */
@Service(Service.Level.APP)
internal class UnattendedHostTerminationService {
  val hostTerminated: Signal<String> = Signal()

  companion object {
    @JvmStatic
    fun getInstance(): UnattendedHostTerminationService = service()
  }
}
