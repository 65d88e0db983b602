/*
 * Packages a stored file-transmission request as a suspend function of a CoroutineScope, so a
 * launcher can run it as a coroutine body whose result is the received file.
 */
package com.jetbrains.thinclient.actions.internal

import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.thinclient.diagnostics.ThinClientFileTransmission
import kotlinx.coroutines.CoroutineScope
import java.io.File

/**
 * Coroutine body that receives the requested file from the backend.
 */
internal class FrontendFileTransferSimulationLaunchTransferFileClosure1x2(
  private val fileTransmissionService: ThinClientFileTransmission,
  private val request: FileTransmissionRequest
) : suspend (CoroutineScope) -> File {

  override suspend fun invoke(scope: CoroutineScope): File {
    // The service's File is returned unchanged, and anything it throws reaches whoever invoked
    // this closure.
    return fileTransmissionService.receiveFileAsyncCancellable(request)
  }

}
