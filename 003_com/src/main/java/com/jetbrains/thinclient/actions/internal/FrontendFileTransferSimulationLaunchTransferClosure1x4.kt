/*
 * Suspending closure that deletes the captured file when invoked.
 */
package com.jetbrains.thinclient.actions.internal

import java.io.File
import kotlinx.coroutines.CoroutineScope

internal class FrontendFileTransferSimulationLaunchTransferClosure1x4(
    private val file: File
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A failed delete only returns false, so nothing is thrown.
        file.delete()
    }
}
