/*
 * Suspending lambda that builds a test File of the captured size through FileTransferSimulation,
 * ignoring its scope argument.
 */
package com.jetbrains.thinclient.actions.internal

import com.jetbrains.rd.platform.codeWithMe.demo.FileTransferSimulation
import kotlinx.coroutines.CoroutineScope
import java.io.File

internal class FrontendFileTransferSimulationLaunchTransferFileClosure1x1(
  private val fileSize: Long,
) : suspend (CoroutineScope) -> File {
  override suspend fun invoke(scope: CoroutineScope): File {
    // The generated File is the lambda's result, handed back to whoever invokes it.
    return FileTransferSimulation.generateTestFile(fileSize)
  }
}
