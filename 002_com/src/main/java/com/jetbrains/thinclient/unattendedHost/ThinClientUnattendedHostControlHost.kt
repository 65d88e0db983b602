package com.jetbrains.thinclient.unattendedHost

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.rd.util.reactive.Property
import java.awt.Graphics2D

/** The unattended host's control session this frontend is in, if any, with its font metrics reporter. */
@Service(Service.Level.APP)
class ThinClientUnattendedHostControlHost {
  val session = Property<ControlSession?>(null)

  class ControlSession(val hostName: String, val model: RemoteControlSession, private val reporter: ThinClientFontMetricsReporterBase) {
    /** Text came out in another size than the backend measured: the reporter sends the metrics the session lacks. */
    fun onMisSizedTextRendering(g: Graphics2D) = reporter.onMisSizedTextRendering(model, g)
  }

  companion object {
    fun getInstance(): ThinClientUnattendedHostControlHost = service()
  }
}
