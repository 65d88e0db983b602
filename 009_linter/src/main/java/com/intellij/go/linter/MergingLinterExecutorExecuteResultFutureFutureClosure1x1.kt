package com.intellij.go.linter

import com.intellij.go.linter.model.RunProcessResult
import com.intellij.go.linter.platform.runProcess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withPermit

/**
 * Body of a merged lint run: waits for the executor's single permit, so that runs never overlap, then runs the
 * request's process.
 */
internal class MergingLinterExecutorExecuteResultFutureFutureClosure1x1(
  private val executor: MergingLinterExecutor,
  private val request: MergingLinterExecutor.LintRequest,
) : suspend (CoroutineScope) -> RunProcessResult {
  override suspend fun invoke(p1: CoroutineScope): RunProcessResult = executor.semaphore.withPermit {
    runProcess(executor.project, request.executablePath, request.parameters, request.runningPath, request.environment, request.encoding)
  }
}
