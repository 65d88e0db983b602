/*
 * Runs a session sync block in a coroutine scope tied to a fresh lifetime. A paused session throws
 * at once; otherwise, after the block, the paused flag may be set before throwing.
 */
package com.jetbrains.thinclient.fingerprint

import com.intellij.ide.l.R
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.session.ConnectionSettings2
import kotlin.KotlinNothingValueException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.StateFlow

internal class LifetimeScopeTask(private val stateFlow: StateFlow<ConnectionSettings2>, private val owner: ThinClientSession) {

    suspend operator fun invoke() {
        val failureToRecover = ThinClientSession.isPaused()
        val lifetimeDefinition = LifetimeDefinition()

        try {
            if (failureToRecover) throw KotlinNothingValueException()
            coroutineScope(SessionSyncContinuation(lifetimeDefinition.lifetime, stateFlow, owner))

            if (R.t() == null) {
                // failureToRecover is always false here, since true threw above, so this sets
                // paused to true.
                ThinClientSession.setPaused(!failureToRecover)
            }

            // The sync block is not expected to return normally
            throw KotlinNothingValueException()
        }
        finally {
            // This runs on every exit path, so the sync block's lifetime always ends.
            lifetimeDefinition.terminate()
        }
    }
}
