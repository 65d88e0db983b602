package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.impl.CodeWithMeConnectionData

/** What the client knows of the session it is connected to; empty until it connects. */
object ThinClientInfo {
  @Volatile
  var connectionData: CodeWithMeConnectionData = CodeWithMeConnectionData()
}
