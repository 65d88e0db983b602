package com.jetbrains.thinclient.reconnect

class SessionLauncher {
    // The session runs until it fails; this call never returns normally.
    suspend fun openConnection(protocolConnectionData: ClientConnection): Nothing =
        ClientSession2(protocolConnectionData, null).start()
}
