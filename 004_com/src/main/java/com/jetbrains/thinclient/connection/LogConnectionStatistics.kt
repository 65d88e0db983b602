/*
 * Suspends while ThinClientConnectionFactory logs statistics for the given connection data.
 */
package com.jetbrains.thinclient.connection

internal suspend fun logConnectionStatistics(connectionData: ProtocolConnectionData) {
    ThinClientConnectionFactory.runLogConnectionStatistics(connectionData)
}
