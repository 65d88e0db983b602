package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal

/**
 * Protocol model: a remote control session; the client publishes its graphics devices to the host, the host its
 * text rendering properties and the font metrics the client asks for.
 */
class RemoteControlSession {
  val graphicsDevices = Property<List<RemoteGraphicsDeviceModel>>(emptyList())
  val textRenderingProperties = Property<RemoteTextRenderingProperties?>(null)
  val additionalFontMetrics = Signal<List<FontMetrics>>()
}

/** Protocol model: one of the client's graphics devices (a screen), as the session publishes it. */
class RemoteGraphicsDeviceModel
