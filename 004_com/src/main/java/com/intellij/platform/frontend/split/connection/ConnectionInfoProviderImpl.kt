package com.intellij.platform.frontend.split.connection

import com.intellij.platform.split.connection.ConnectionType
import com.intellij.platform.split.connection.impl.getConnectionType
import com.jetbrains.thinclient.connection.ThinClientConnectionManager
import com.jetbrains.thinclient.connection.ThinClientInfo

internal class ConnectionInfoProviderImpl : ConnectionInfoProvider {
  override val sessionId: String
        /**
         * Returns the session id of the current connection.
         */
        get() {
          return ThinClientInfo.connectionData.sessionId
        }

  override val backendBuildNumber: String?
    /**
     * Returns the build number of the backend IDE, or `null` if it is unknown.
     */
    get() {
      return ThinClientInfo.connectionData.hostBuildNumber
    }

  override val backendName: String
    /**
     * Returns the name of the host machine.
     */
    get() = ThinClientConnectionManager.getHostName()

  override val isControllerMode: Boolean
    /**
     * Returns `true` if the current connection is a remote development one.
     */
    get() = ThinClientInfo.connectionData.isRemoteDev

  override val isSplitMode: Boolean
    /**
     * Returns `true` if the current connection type is [ConnectionType.SPLIT].
     */
    get() {
      val data = ThinClientInfo.connectionDataOrNull

      val connectionType = data?.let { getConnectionType(it) }

      return connectionType == ConnectionType.SPLIT
    }
}
