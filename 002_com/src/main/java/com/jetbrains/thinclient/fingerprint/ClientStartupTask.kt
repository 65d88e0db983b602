/*
 * Hands the connection context to the protocol launcher only when the session is not paused, then
 * throws, because a normal return from this task is treated as unreachable.
 */
package com.jetbrains.thinclient.fingerprint

import com.jetbrains.thinclient.session.ConnectionContext
import com.jetbrains.thinclient.session.ConnectionWorker
import kotlin.KotlinNothingValueException

internal class ClientStartupTask(private val target: ConnectionContext) {

    suspend operator fun invoke() {
        val isPaused = ThinClientSession.isPaused()

        if (!isPaused) {
            ConnectionWorker.protocolLauncher.connect(target)
        }

        // The launcher call is not expected to return normally
        throw KotlinNothingValueException()
    }
}
