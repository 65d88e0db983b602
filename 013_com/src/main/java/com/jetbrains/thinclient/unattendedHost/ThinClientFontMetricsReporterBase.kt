package com.jetbrains.thinclient.unattendedHost

import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Graphics2D

/** Reports the host's text rendering properties and font metrics to a remote control session. */
interface ThinClientFontMetricsReporterBase {
  fun initialize(lifetime: Lifetime, session: RemoteControlSession)

  /** Called when text was drawn with a font whose metrics the session lacks. */
  fun onMisSizedTextRendering(session: RemoteControlSession, g: Graphics2D)
}
