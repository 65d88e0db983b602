package com.selradex.vgo.sdk

import com.selradex.util.runGoExecutorTask
import com.intellij.openapi.progress.Task
import kotlinx.coroutines.CoroutineScope

/** Runs the `go env` task of a toolchain scan in the background progress and waits for it. */
internal class VgoToolchainServiceRunGoEnvForActualGoRootClosure2(private val task: Task.Backgroundable) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    runGoExecutorTask(task)
  }
}

/** Runs the action of the request that made the SDK upgrade (such as opening the file that asked for it). */
internal class VgoToolchainServiceSetRequestedSdkClosure3x1(
  private val request: VgoToolchainService.SdkVersionRequest,
  private val service: VgoToolchainService,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    request.runAction(service.project)
  }
}
