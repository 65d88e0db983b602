/*
 * Syncs the connection settings from the state flow into a node for the given lifetime and scope.
 * Unless the session was paused, it then stores the node's fingerprint on the session and starts
 * the node with a startup task.
 */
package com.jetbrains.thinclient.fingerprint

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.session.ConnectionSettings
import com.jetbrains.thinclient.session.ObjectNode
import com.jetbrains.thinclient.session.StateSync
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

internal class SessionSyncContinuation(
    private val lifetime: Lifetime,
    private val stateFlow: StateFlow<ConnectionSettings>,
    private val session: ThinClientSession,
) {
    suspend operator fun invoke(scope: CoroutineScope): Any? {
        // Pause state is read before syncing, so a pause that begins during the sync does not stop
        // the session from starting.
        val paused = ThinClientSession.isPaused()
        val node = StateSync.sync(lifetime, scope, stateFlow)
        // While paused, the synced state is handed back without starting a session
        if (paused) return node
        ThinClientSession.writeFingerprintFor(session, node.connectionDetails().fingerprint())
        ObjectNode.startSession(node, ClientStartupTask(node, null))
    }
}
