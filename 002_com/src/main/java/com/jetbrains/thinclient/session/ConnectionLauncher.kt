/*
 * Runs ClientConnectionFactory.connectWorker on the IO dispatcher, so callers on any dispatcher
 * can await the connection result, r, without doing the work themselves.
 */
package com.jetbrains.thinclient.session

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.t.r
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.comms.ConnectionProgressWindow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ConnectionLauncher {
    private val logger = Logger.getInstance(ConnectionLauncher::class.java)

    suspend fun connect(
        transportLifetime: Lifetime,
        connectionSettings: ConnectionSettings2,
        progressWindow: ConnectionProgressWindow?
    ): r = withContext(Dispatchers.IO) {
        // Settings come before lifetime in this call. The progress window may be null and is
        // passed through as is. The caller suspends until connectWorker returns.
        ClientConnectionFactory.connectWorker(connectionSettings, transportLifetime, progressWindow)
    }
}
