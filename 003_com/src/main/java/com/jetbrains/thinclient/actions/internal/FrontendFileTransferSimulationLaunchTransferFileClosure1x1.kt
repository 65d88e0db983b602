/*
 * Suspending closure that produces a test file of the captured size for a simulated transfer.
 */
package com.jetbrains.thinclient.actions.internal

import com.jetbrains.rd.platform.codeWithMe.demo.FileTransferSimulation
import java.io.File
import kotlinx.coroutines.CoroutineScope

internal class FrontendFileTransferSimulationLaunchTransferFileClosure1x1(
    private val fileSize: Long
) : suspend (CoroutineScope) -> File {

    /**
     * The file comes from FileTransferSimulation.generateTestFile; the scope argument is unused.
     */
    override suspend fun invoke(scope: CoroutineScope): File = FileTransferSimulation.generateTestFile(fileSize)
}
