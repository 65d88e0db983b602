/*
 * Wraps a CompletableFuture as a suspending function of a CoroutineScope, so coroutine code can
 * wait on work started elsewhere.
 */
package com.jetbrains.thinclient.actions.internal

import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.future.await

/**
 * Suspends until [future] completes.
 */
internal class FrontendFileTransferSimulationLaunchTransferClosure1x1(
    private val future: CompletableFuture<Unit>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The scope is unused; if the future completes exceptionally, await rethrows that
        // exception here.
        future.await()
    }
}
