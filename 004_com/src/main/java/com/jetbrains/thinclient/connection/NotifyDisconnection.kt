/*
 * Suspends while ThinClientConnectionFactory handles a disconnection, passing along both the
 * connection model and the connection data.
 */
package com.jetbrains.thinclient.connection

import com.jetbrains.codeWithMe.model.CodeWithMeConnectionExtModel

internal suspend fun notifyDisconnection(
    connectionModel: CodeWithMeConnectionExtModel,
    connectionData: ProtocolConnectionData
) {
    ThinClientConnectionFactory.onDisconnection(connectionModel, connectionData)
}
