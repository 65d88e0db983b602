/*
 * Hooks pprof profiling into Go application and test run configurations, and acts only when the
 * runner settings are PprofProfilerRunnerSettings. The profiler state stored under GO_PPROF_STATE
 * on the running state picks the path. An OverlayBasedProfilerState gets a build overlay from
 * ProfilerOverlayFactory, and its RUN command line gets a port and sampling-rate environment
 * variables; the port is also saved under PROFILER_PORT_KEY. A TestBasedProfilerState is handed to
 * TestBasedProfilingHandler when the executor is patched. That state must be on the running state
 * before these hooks run.
 */
package com.intellij.go.performance.profiler

import com.selradex.execution.GoBuildingRunConfiguration
import com.selradex.execution.GoBuildingRunningState
import com.selradex.execution.GoRunConfigurationBase
import com.selradex.execution.GoRunningState
import com.selradex.execution.application.GoApplicationConfiguration
import com.selradex.execution.extension.GoRunConfigurationExtension
import com.selradex.execution.extension.OverlayReplacement
import com.selradex.execution.testing.GoTestRunConfiguration
import com.selradex.util.GoExecutor
import com.intellij.codeWithMe.ClientId
import com.intellij.execution.configurations.RunnerSettings
import com.intellij.execution.target.TargetedCommandLineBuilder
import com.intellij.go.performance.profiler.main.ProfilerOverlayFactory
import com.intellij.go.performance.profiler.main.settings.GoLandProfilerSettings
import com.intellij.go.performance.profiler.test.TestBasedProfilingHandler
import com.intellij.openapi.application.ApplicationManager
import com.intellij.util.net.NetUtils

import java.nio.file.Path

/**
 * Integrates Profiler and GoLand.
 * Mainly:
 * 1) contributes Profiler overlays and environment variables to the run
 * 2) sets up profiling of tests
 */
class PprofConfigurationExtension : GoRunConfigurationExtension() {
  override fun isApplicableFor(configuration: GoRunConfigurationBase<*>): Boolean =
    configuration is GoTestRunConfiguration || configuration is GoApplicationConfiguration

  override fun isEnabledFor(applicableConfiguration: GoRunConfigurationBase<*>, runnerSettings: RunnerSettings?): Boolean =
    runnerSettings is PprofProfilerRunnerSettings

  override fun contributeOverlayReplacements(
    configuration: GoRunConfigurationBase<*>,
    runnerSettings: RunnerSettings?,
    state: GoRunningState<out GoRunConfigurationBase<*>>,
    overlayDir: Path,
  ): List<OverlayReplacement> {
    // Only a GoBuildingRunConfiguration can get an overlay; any other configuration, a missing
    // state or a non-overlay state yields an empty list.
    if(configuration !is GoBuildingRunConfiguration) return emptyList()

    val profilerState = state.getUserData(GO_PPROF_STATE)
    if(profilerState !is OverlayBasedProfilerState) return emptyList()

    // Shadows the parameter with the narrower type that ProfilerOverlayFactory needs; a running
    // state of any other kind contributes nothing.
    val state = state as? GoBuildingRunningState ?: return emptyList()

    val replacement = ProfilerOverlayFactory.create(state, overlayDir)
    return listOf(replacement)
  }

  override fun patchCommandLine(
    configuration: GoRunConfigurationBase<*>,
    runnerSettings: RunnerSettings?,
    cmdLine: TargetedCommandLineBuilder,
    runnerId: String,
    state: GoRunningState<out GoRunConfigurationBase<*>>,
    commandLineType: GoRunningState.CommandLineType
  ) {
    if(configuration !is GoBuildingRunConfiguration) return

    val profilerState = state.getUserData(GO_PPROF_STATE)

    // Test-based states and command line types other than RUN are left untouched, so no port is
    // picked for them.
    if(profilerState !is OverlayBasedProfilerState || commandLineType != GoRunningState.CommandLineType.RUN) return

    // The same port goes into the child's environment and, at the end, into the running state, so
    // later steps can read back which port was handed out.
    val port = NetUtils.findAvailableSocketPort()
    cmdLine.addEnvironmentVariable("GOLAND_PROFILER_PORT", port.toString())

    // A missing settings service is a hard failure; the message includes the class loader and
    // client id to show where the lookup ran.
    val settings = ApplicationManager.getApplication().getService(GoLandProfilerSettings::class.java) ?: throw RuntimeException("Cannot find service ${GoLandProfilerSettings::class.java.name} (classloader=${GoLandProfilerSettings::class.java.classLoader}, client=${ClientId.currentOrNull})")
    cmdLine.addEnvironmentVariable("GOLAND_PROFILER_MEM_RATE", settings.memProfileRate.toString())
    cmdLine.addEnvironmentVariable("GOLAND_PROFILER_BLOCK_RATE", settings.blockProfileRate.toString())
    cmdLine.addEnvironmentVariable("GOLAND_PROFILER_MUTEX_FRACTION", settings.mutexProfileFraction.toString())

    state.putUserData(PROFILER_PORT_KEY, port)
  }

  override fun patchExecutor(
    configuration: GoRunConfigurationBase<*>,
    runnerSettings: RunnerSettings?,
    executor: GoExecutor,
    runnerId: String,
    state: GoRunningState<out GoRunConfigurationBase<*>>,
    commandLineType: GoRunningState.CommandLineType
  ) {
    // Test profiling is set up only for the RUN command line; overlay-based states are not handled
    // here.
    if (commandLineType == GoRunningState.CommandLineType.RUN) {
      val profilerState = state.getUserData(GO_PPROF_STATE)
      if (profilerState is TestBasedProfilerState) {
        TestBasedProfilingHandler.setupProfiling(configuration, executor, state, profilerState)
      }
    }
  }
}
