/*
 * Makes a test run produce a profiler dump and opens that dump once the process ends.
 * setupProfiling picks a dump path, patches the executor through the profiler state with the
 * output parameter, and registers a process listener. When the process ends on its own, the
 * listener fetches the dump on a pooled thread and then opens it through invokeLater with the
 * recorded start time. If the user asked for termination, the dump file is deleted instead.
 */
package com.intellij.go.performance.profiler.test

import com.selradex.execution.GoBuildingRunner
import com.selradex.execution.GoRunConfigurationBase
import com.selradex.execution.GoRunningState
import com.selradex.util.GoExecutor
import com.intellij.execution.process.ProcessEvent
import com.intellij.execution.process.ProcessHandler
import com.intellij.execution.process.ProcessListener
import com.intellij.execution.target.value.TargetValue
import com.intellij.go.performance.profiler.TestBasedProfilerState
import com.intellij.go.performance.profiler.profiles.GoProfilerDumpManager
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeoutException

internal object TestBasedProfilingHandler {
  private val LOG = Logger.getInstance(TestBasedProfilingHandler::class.java)

  fun setupProfiling(
    configuration: GoRunConfigurationBase<*>,
    executor: GoExecutor,
    state: GoRunningState<out GoRunConfigurationBase<*>>,
    profilerState: TestBasedProfilerState,
  ) {
    val project = configuration.project

    val dumpPath = GoProfilerDumpManager.createProfilePath(configuration.name, profilerState.profilerDumpPrefix)
    // A local executor gets the full dump path. Any other executor gets the file name and the
    // parent directory separately through forLanguageRuntime.
    val outputParameter: GoBuildingRunner.DownloadFromTargetParameter = if (GoBuildingRunner.isLocalExecutor(executor))
      GoBuildingRunner.DownloadFromTargetParameter.forFullPath(dumpPath)
    else
      GoBuildingRunner.DownloadFromTargetParameter.forLanguageRuntime(dumpPath.fileName.toString(), null, dumpPath.parent)

    profilerState.patch(executor, outputParameter)
    // The listener uses the same dumpPath and outputParameter that the patch received.
    state.addProcessListener(createDumpListener(project, dumpPath, outputParameter))
  }

  private fun createDumpListener(
    project: Project,
    dumpPath: Path,
    outputParameter: GoBuildingRunner.DownloadFromTargetParameter,
  ) = object : ProcessListener {
    // It is written in startNotified and read in processTerminated, so the write must be visible
    // across threads. It stays null if the start was never notified.
    @Volatile
    private var processStartMillis: Long? = null

    override fun startNotified(event: ProcessEvent) {
      processStartMillis = System.currentTimeMillis()
    }

    override fun processTerminated(event: ProcessEvent) {
      val processHandler = event.processHandler
      if (processHandler.getUserData(ProcessHandler.TERMINATION_REQUESTED) == true) {
        // do not download a file if it was terminated by user
        Files.deleteIfExists(dumpPath)
        return
      }
      // Copied into a local before the pooled task, so the lambda captures a fixed value.
      val processStartMillis = processStartMillis
      // The download runs off the listener thread. After a timeout or an execution failure the
      // error is only logged, and the dump is still opened.
      ApplicationManager.getApplication().executeOnPooledThread {
        val dumpValue: TargetValue<*>? = outputParameter.toValue()
        try {
          // a local dump download should be done in the background thread
          dumpValue?.localValue?.blockingGet(0)
        }
        catch (e: TimeoutException) {
          LOG.error("Couldn't download profiler dump", e)
        }
        catch (e: ExecutionException) {
          LOG.error("Couldn't download profiler dump", e)
        }

        ApplicationManager.getApplication().invokeLater {
          GoProfilerDumpManager.openDump(project, dumpPath, true, processStartMillis)
        }
      }
    }
  }
}
