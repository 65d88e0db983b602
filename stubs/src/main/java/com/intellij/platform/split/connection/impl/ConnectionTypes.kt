// Host stand-in (remote session platform): the kind of connection that connection data describe.
package com.intellij.platform.split.connection.impl

import com.intellij.platform.split.connection.ConnectionType

fun getConnectionType(connectionData: CodeWithMeConnectionData): ConnectionType = connectionData.connectionType
