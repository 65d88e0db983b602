package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.Property

/** Protocol model: a remote control session; the client publishes its graphics devices to the host. */
class RemoteControlSession {
  val graphicsDevices = Property<List<RemoteGraphicsDeviceModel>>(emptyList())
}

/** Protocol model: one of the client's graphics devices (a screen), as the session publishes it. */
class RemoteGraphicsDeviceModel
