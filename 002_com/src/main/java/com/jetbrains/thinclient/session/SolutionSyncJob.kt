/*
 * Runs one solution update for a connection worker inside a coroutine scope bound to the given
 * lifetime.
 */
package com.jetbrains.thinclient.session

import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.lifetimedCoroutineScope
import java.util.UUID

internal class SolutionSyncJob(
    private val lifetime: Lifetime,
    private val owner: ConnectionWorker,
    private val solutionEntry: MutableMap.MutableEntry<Int, Solution>,
    private val sessionId: UUID
) {
    suspend fun run() {
        // Ending the lifetime cancels this scope. The worker, the mutable solution entry and the
        // session id go to SolutionUpdateLambda, with null as the final argument.
        lifetime.lifetimedCoroutineScope(
            SolutionUpdateLambda(
                owner,
                solutionEntry,
                sessionId,
                null
            )
        )
    }
}
