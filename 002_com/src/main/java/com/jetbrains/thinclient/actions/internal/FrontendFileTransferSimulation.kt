package com.jetbrains.thinclient.actions.internal

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.progress.currentThreadCoroutineScope
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages
import com.intellij.platform.ide.progress.withBackgroundProgress
import com.intellij.util.application
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.thinclient.diagnostics.ThinClientFileTransmission
import host.Host
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.concurrent.CompletableFuture

/**
 * Internal action: simulates a file transfer between the backend and this client. A test file of the size the user
 * gives is made, the backend is asked to send a file of that size, and the file is received in chunks.
 */
internal class FrontendFileTransferSimulation : DumbAwareAction() {
  override fun getActionUpdateThread() = ActionUpdateThread.BGT

  override fun update(e: AnActionEvent) {
    e.presentation.isEnabledAndVisible = e.project != null && application.isInternal
  }

  override fun actionPerformed(e: AnActionEvent) {
    val project = e.project ?: return
    val size = Messages.showInputDialog(project, "File size in bytes", "File Transfer Simulation", null, "1048576", null)
                 ?.trim()?.toLongOrNull()?.takeIf { it > 0 } ?: return
    val done = CompletableFuture<Unit>()
    currentThreadCoroutineScope().launch {
      try {
        launchTransfer(project, size)
        done.complete(Unit)
      }
      catch (t: Throwable) {
        done.completeExceptionally(t)
      }
    }
    currentThreadCoroutineScope().launch {
      try {
        FrontendFileTransferSimulationLaunchTransferClosure1x1(done)(this)
      }
      catch (t: Throwable) {
        Host.show("file transfer simulation failed: ${t.message}")
      }
    }
  }

  /** Sends the test file's name and size to the backend and receives the file; the test file is deleted after. */
  suspend fun launchTransfer(project: Project, fileSize: Long): File = withBackgroundProgress(project, "File transfer simulation") {
    val file = withContext(Dispatchers.IO) { FrontendFileTransferSimulationLaunchTransferFileClosure1x1(fileSize)(this) }
    try {
      FrontendFileTransferSimulationLaunchTransferClosure1x3(file.name, fileSize)(this)
      launchTransferFile(this, FileTransmissionRequest(file.name, fileSize))
    }
    finally {
      withContext(Dispatchers.IO) { FrontendFileTransferSimulationLaunchTransferClosure1x4(file)(this) }
    }
  }

  private suspend fun launchTransferFile(scope: CoroutineScope, request: FileTransmissionRequest): File {
    val received = FrontendFileTransferSimulationLaunchTransferFileClosure1x2(ThinClientFileTransmission.getInstance(), request)(scope)
    Host.show("file transfer simulation: received ${received.length()} of ${request.fileSize} bytes of ${request.fileName}")
    return received
  }
}
