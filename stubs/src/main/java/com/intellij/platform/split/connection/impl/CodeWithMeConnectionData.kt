// Host stand-in (remote session platform): what a client knows of the session it is connected to.
package com.intellij.platform.split.connection.impl

import com.intellij.platform.split.connection.ConnectionType
import java.net.URI

data class CodeWithMeConnectionData(
  val sessionId: String = "",
  val originalUrl: URI? = null,
  val isRemoteDev: Boolean = false,
  val jitsiRoomUrl: String? = null,
  val hostBuildNumber: String? = null,
  val connectionType: ConnectionType = ConnectionType.THIN_CLIENT,
)
