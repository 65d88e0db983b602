/*
 * Captures a file name and size and, when invoked as a suspending function of a CoroutineScope,
 * asks the simulation API to launch a transfer with them.
 */
package com.jetbrains.thinclient.actions.internal

import com.jetbrains.rd.platform.codeWithMe.demo.FileTransferSimulationApi
import kotlinx.coroutines.CoroutineScope

/**
 * Starts a file transfer through the simulation API.
 */
internal class FrontendFileTransferSimulationLaunchTransferClosure1x3(
    private val fileName: String,
    private val fileSize: Long
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The API instance is fetched on every invocation, not when the closure is built.
        val api = FileTransferSimulationApi.getInstance()
        api.launchTransfer(false, fileName, fileSize)
    }
}
