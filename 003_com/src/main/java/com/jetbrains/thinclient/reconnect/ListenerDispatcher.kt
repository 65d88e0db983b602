/*
 * Passes a client connection and its listener to ThinClientConnector.startSession, suspending
 * until that call returns.
 */
package com.jetbrains.thinclient.reconnect

internal class ListenerDispatcher(
    val connection: ClientConnection,
    val listener: ThinClientConnector,
) {
    suspend fun dispatch() {
        ThinClientConnector.startSession(connection, listener)
    }
}
