/*
 * Launches Go run configurations under a pprof profiler executor and shows the result in the "Go
 * Performance Optimization" tool window. canRun accepts a configuration only when the executor has
 * registered profiler settings with a GoProfilerState. execute reports usage and stores that state
 * on the running state under GO_PPROF_STATE before handing off to the superclass. executeProcess
 * prepares the state off the UI thread, then runs it on the EDT and shows the run content. If the
 * state holds a port under PROFILER_PORT_KEY, the console is wrapped and a profiler process is
 * registered with GoProfilerService once its health check passes.
 */
package com.intellij.go.performance.profiler

import com.selradex.execution.GoBuildingRunner
import com.selradex.execution.GoRunningState
import com.intellij.execution.DefaultExecutionResult
import com.intellij.execution.ExecutionException
import com.intellij.execution.ExecutionResult
import com.intellij.execution.configurations.ConfigurationInfoProvider
import com.intellij.execution.configurations.RunProfile
import com.intellij.execution.configurations.RunProfileState
import com.intellij.execution.configurations.RunnerSettings
import com.intellij.execution.process.ProcessHandler
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.execution.runners.RunContentBuilder
import com.intellij.execution.ui.ConsoleView
import com.intellij.execution.ui.RunContentDescriptor
import com.intellij.go.performance.GoPerformanceBundle
import com.intellij.go.performance.profiler.main.GoLandProfilerProcess
import com.intellij.go.performance.profiler.main.GoProfilerService
import com.intellij.go.performance.profiler.main.PprofConsoleWrapper
import com.intellij.go.performance.profiler.main.ProfilerConnectionException
import com.intellij.icons.AllIcons
import com.intellij.notification.NotificationGroupManager
import com.intellij.notification.NotificationType
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.profiler.DefaultProfilerExecutorGroup
import com.intellij.profiler.api.configurations.ProfilerConfigurationState
import com.intellij.util.concurrency.AppExecutorUtil
import kotlinx.coroutines.launch
import org.jetbrains.concurrency.AsyncPromise
import org.jetbrains.concurrency.Promise

class PprofProfilerRunner : GoBuildingRunner() {
  override fun getRunnerId(): String = "PprofProfilerRunner"

  override fun getContentToolWindowId(environment: ExecutionEnvironment): String = "Go Performance Optimization"

  override fun canRun(executorId: String, profile: RunProfile): Boolean {
    val settings = getProfilerSettings(executorId)
    // True only when settings are registered for this executor id, their state is a
    // GoProfilerState, and the settings accept the profile.
    return settings != null && settings.state is GoProfilerState && settings.canRun(profile)
  }

  override fun createConfigurationData(settingsProvider: ConfigurationInfoProvider): RunnerSettings = PprofProfilerRunnerSettings()

  override fun execute(environment: ExecutionEnvironment, state: RunProfileState): Promise<RunContentDescriptor> {
    val settings = getProfilerSettings(environment.executor.id)
    val pprofState = settings?.state
    // Usage is reported before delegating, whatever the outcome of the run.
    reportUsage(environment.project, pprofState)
    if (state is GoRunningState<*>) {
      // A state that is not a GoProfilerState is stored as null because of the safe cast.
      state.putUserData(GO_PPROF_STATE, pprofState as? GoProfilerState)
    }
    return super.execute(environment, state)
  }

  override fun executeProcess(state: GoRunningState<*>, env: ExecutionEnvironment, process: ProcessHandler): Promise<RunContentDescriptor> {
    // prepareStateInBGT runs inside a non-blocking read action on the application pool, and the
    // work is abandoned once the project is disposed.
    return ReadAction.nonBlocking<Void?> {
      state.prepareStateInBGT()
      null
    }.expireWhen { env.project.isDisposed }
      .submit(AppExecutorUtil.getAppExecutorService())
      .thenAsync {
        // This promise carries the result of the EDT callback back to the chain; an
        // ExecutionException becomes its error.
        val result = AsyncPromise<RunContentDescriptor>()
        // Running the state and showing content are UI work, so they are posted to the EDT with
        // non-modal modality.
        runOnEdt(
          {
            try {
              val executionResult = state.execute(env.executor, this, process)
              // Returns the original result unchanged unless a profiler port was recorded on the
              // state.
              val resultToUse = executionResult.wrapWithProfilerConsole(env.project, process, state)
              val builder = RunContentBuilder(resultToUse, env)
              val descriptor = builder.showRunContent(
                env.contentToReuse,
                env.runProfile.name,
                AllIcons.Actions.Profile,
                env.runProfile
              )
              result.setResult(descriptor)
            }
            catch (e: ExecutionException) {
              result.setError(e)
            }
          },
          ModalityState.nonModal()
        )
        result
      }
  }
}

/**
 * Holds the profiler state that execute attaches to a GoRunningState.
 */
val GO_PPROF_STATE: Key<GoProfilerState> = Key.create<GoProfilerState>("GO_PPROF_STATE")

/**
 * Holds the port that wrapWithProfilerConsole reads; without it, no profiler console or process is
 * set up.
 */
val PROFILER_PORT_KEY: Key<Int> = Key.create<Int>("GO_PPROF_PORT")

/**
 * Null when there is no executor group instance or no settings are registered for the id.
 */
private fun getProfilerSettings(executorId: String) =
  DefaultProfilerExecutorGroup.getInstance()?.getRegisteredSettings(executorId)

private fun ExecutionResult.wrapWithProfilerConsole(
  project: Project,
  process: ProcessHandler,
  state: GoRunningState<*>,
): ExecutionResult {
  // Returns early if no port was recorded or the console is not a ConsoleView; in both cases no
  // profiler process is registered.
  val port = state.getUserData(PROFILER_PORT_KEY) ?: return this
  val console = executionConsole as? ConsoleView ?: return this
  val wrapper = PprofConsoleWrapper(console, project, process)

  // Register profiler process
  registerProfilerProcess(process, port, state.configuration.name, project)

  // Only the console is replaced; the original process handler and actions are kept.
  return DefaultExecutionResult(wrapper, processHandler, *actions)
}

private fun registerProfilerProcess(
  processHandler: ProcessHandler,
  port: Int,
  configurationName: String,
  project: Project
) {
  // Create GoLandProfilerProcess
  val profilerProcess = GoLandProfilerProcess(
    project = project,
    name = configurationName,
    port = port,
    processHandler = processHandler,
    processStartMillis = System.currentTimeMillis()
  )

  val profilerService = GoProfilerService.getInstance(project)

  // Wait for the profiler in the service scope and register it once it is ready
  profilerService.serviceScope.launch {
    try {
      val isHealthy = profilerProcess.waitUntilReady()
      if (isHealthy) {
        profilerService.registerProcess(profilerProcess)
      }
    } catch (e: ProfilerConnectionException) {
      NotificationGroupManager.getInstance()
        .getNotificationGroup("Go Performance Optimization")
        .createNotification(
          GoPerformanceBundle.message("go.profiler.health.check.failed"),
          NotificationType.ERROR
        )
        .notify(project)
      throw e
    }
  }
}

private fun reportUsage(project: Project, pprofState: ProfilerConfigurationState?) {
  // Nothing is reported when there is no state or it has no configuration type id.
  pprofState?.configurationTypeId?.let {
    PprofProfilerUsageCollector.triggerUsed(project, it)
  }
}
