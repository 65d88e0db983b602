/*
 * Wraps one run request as a suspending callback that keeps the run settings and executor until
 * invoked.
 */
package com.intellij.go.performance.profiler.main

import com.intellij.execution.Executor
import com.intellij.execution.RunnerAndConfigurationSettings
import com.intellij.execution.runners.ExecutionUtil
import kotlinx.coroutines.CoroutineScope

// Runs the selected configuration with the profiler executor.
internal class GoProfilerPanelCreateRunWithProfilerButtonClosure1x1x1(
  private val selectedConfiguration: RunnerAndConfigurationSettings,
  private val goLandProfilerExecutor: Executor,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // The given coroutine scope is unused, and nothing here catches a failure from starting the
    // run.
    ExecutionUtil.runConfiguration(selectedConfiguration, goLandProfilerExecutor)
  }
}
