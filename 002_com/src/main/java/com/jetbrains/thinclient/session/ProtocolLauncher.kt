/*
 * Runs a ConnectionWorker; a Nothing return means connect can only end by throwing.
 */
package com.jetbrains.thinclient.session

internal object ProtocolLauncher {
    suspend fun connect(protocolConnectionData: ConnectionContext): Nothing {
        ConnectionWorker(protocolConnectionData = protocolConnectionData).run()
    }
}
