/*
 * Suspending lambda that removes the captured file from disk, ignoring its scope argument.
 */
package com.jetbrains.thinclient.actions.internal

import kotlinx.coroutines.CoroutineScope
import java.io.File

internal class FrontendFileTransferSimulationLaunchTransferClosure1x4(
  private val file: File,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // File.delete reports failure only through its boolean result, which is dropped here.
    file.delete()
  }
}
