/*
 * Runs the applicable and enabled Go run-configuration extensions so each can patch the executor
 * and the command line before launch. For build command lines, patchExecutor creates a temporary
 * overlay directory, stores it on the running state and deletes it when the process terminates.
 * patchCommandLine later reads that directory back, gathers overlay replacements from extensions
 * and merges them into the builder. patchExecutor must therefore run before patchCommandLine on
 * the same state for overlays to apply. Every extension loop skips extensions that throw
 * IndexNotReadyException.
 */
package com.selradex.execution.extension

import com.selradex.execution.GoBuildingRunConfiguration
import com.selradex.execution.GoRunConfigurationBase
import com.selradex.execution.GoRunningState
import com.selradex.util.GoExecutor
import com.intellij.execution.ExecutionException
import com.intellij.execution.configuration.RunConfigurationExtensionsManager
import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.execution.configurations.RunnerSettings
import com.intellij.execution.process.ProcessEvent
import com.intellij.execution.process.ProcessListener
import com.intellij.execution.target.TargetedCommandLineBuilder
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.IndexNotReadyException
import com.intellij.openapi.util.Key
import com.intellij.platform.eel.fs.EelFileUtils
import com.intellij.platform.eel.provider.utils.EelPathUtils
import java.nio.file.Path

@Service
class GoRunConfigurationExtensionsManager :
  RunConfigurationExtensionsManager<GoRunConfigurationBase<*>, GoRunConfigurationExtension>(
    GoRunConfigurationExtension.EP_NAME
  ) {

    companion object {

        private val LOG = Logger.getInstance(GoRunConfigurationExtensionsManager::class.java)
        /**
         * Carries the overlay directory from patchExecutor to processOverlays through the running
         * state's user data.
         */
        private val OVERLAY_DIR_KEY = Key.create<Path>("GO_OVERLAY_DIR")

        @JvmStatic
        fun getInstance(): GoRunConfigurationExtensionsManager {
            return ApplicationManager.getApplication().getService(GoRunConfigurationExtensionsManager::class.java)
        }

    }

    @Throws(ExecutionException::class)
    fun patchExecutor(
      configuration: GoRunConfigurationBase<*>,
      runnerSettings: RunnerSettings?,
      executor: GoExecutor,
      runnerId: String,
      state: GoRunningState<out GoRunConfigurationBase<*>>,
      commandLineType: GoRunningState.CommandLineType
    ) {

        // Only build command lines get an overlay directory; other types leave the key unset, so
        // processOverlays later returns early.
        if (commandLineType == GoRunningState.CommandLineType.BUILD) {
            val overlayDir = EelPathUtils.createTemporaryDirectory(configuration.project, "goland-overlay-")
            // Deletes the directory only once the process ends, keeping it on disk for the whole
            // run.
            executor.withProcessListener(object : ProcessListener {
                override fun processTerminated(event: ProcessEvent) {
                    cleanupTempDirectory(overlayDir)
                }
            })
            state.putUserData(OVERLAY_DIR_KEY, overlayDir)
        }

        // Extensions are visited in extension-point order; one that throws IndexNotReadyException
        // is skipped and the rest still run, while any other exception propagates.
        for (each in extensionPoint.lazySequence()) {
            if (each.isApplicableFor(configuration) && each.isEnabledFor(configuration, runnerSettings)) {
                try {
                    each.patchExecutor(configuration, runnerSettings, executor, runnerId, state, commandLineType)
                }
                catch (ignored: IndexNotReadyException) {
                    // extensions needing indexes are skipped while indexing
                }
            }
        }
    }

    /**
     * Older entry point for a plain GeneralCommandLine: it passes extensions only the
     * configuration, settings, command line and runner id, ignores state and commandLineType, and
     * applies no overlays.
     */
    @Deprecated("use patchCommandLine(GoRunConfigurationBase, RunnerSettings, TargetedCommandLineBuilder, String, GoRunningState, GoRunningState.CommandLineType) instead")
    fun patchCommandLine(
      configuration: GoRunConfigurationBase<*>,
      runnerSettings: RunnerSettings?,
      cmdLine: GeneralCommandLine,
      runnerId: String,
      state: GoRunningState<out GoRunConfigurationBase<*>>,
      commandLineType: GoRunningState.CommandLineType
    ) {
        for (each in extensionPoint.lazySequence()) {
            if (each.isApplicableFor(configuration) && each.isEnabledFor(configuration, runnerSettings)) {
                try {
                    try {
                        each.patchCommandLine(configuration, runnerSettings, cmdLine, runnerId)
                    }
                    catch (e: ExecutionException) {
                        // ExecutionException is rethrown unchecked because this overload has no
                        // @Throws; IndexNotReadyException bypasses this catch and reaches the
                        // outer one.
                        throw RuntimeException("Failed to patch command line", e)
                    }
                }
                catch (ignored: IndexNotReadyException) {
                    // extensions needing indexes are skipped while indexing
                }
            }
        }
    }

    @Throws(ExecutionException::class)
    fun patchCommandLine(
      configuration: GoRunConfigurationBase<*>,
      runnerSettings: RunnerSettings?,
      cmdLine: TargetedCommandLineBuilder,
      runnerId: String,
      state: GoRunningState<out GoRunConfigurationBase<*>>,
      commandLineType: GoRunningState.CommandLineType
    ) {
        // Overlay processing runs before the extension loop, so it is applied to the builder
        // first.
        if (commandLineType == GoRunningState.CommandLineType.BUILD) {
            processOverlays(configuration, runnerSettings, cmdLine, state)
        }

        for (each in extensionPoint.lazySequence()) {
            if (each.isApplicableFor(configuration) && each.isEnabledFor(configuration, runnerSettings)) {
                try {
                    each.patchCommandLine(configuration, runnerSettings, cmdLine, runnerId, state, commandLineType)
                }
                catch (ignored: IndexNotReadyException) {
                    // extensions needing indexes are skipped while indexing
                }
            }
        }
    }

    private fun processOverlays(
      configuration: GoRunConfigurationBase<*>,
      runnerSettings: RunnerSettings?,
      cmdLine: TargetedCommandLineBuilder,
      state: GoRunningState<out GoRunConfigurationBase<*>>
    ) {
        // With no stored directory, patchExecutor did not run with the BUILD type for this state,
        // so there is nothing to merge.
        val overlayDir = state.getUserData(OVERLAY_DIR_KEY) ?: return

        // Collects replacements from every applicable extension into one list, each extension
        // given the same overlay directory.
        val overlayReplacements = buildList {
            for (each in extensionPoint.lazySequence()) {
                if (each.isApplicableFor(configuration) && each.isEnabledFor(configuration, runnerSettings)) {
                    try {
                        addAll(each.contributeOverlayReplacements(
                          configuration,
                          runnerSettings,
                          state,
                          overlayDir
                        ))
                    }
                    catch (ignored: IndexNotReadyException) {
                        // extensions needing indexes are skipped while indexing
                    }
                }
            }
        }

        // The merge runs only when some extension contributed a replacement and the configuration
        // is a GoBuildingRunConfiguration; otherwise the collected list is dropped.
        if (!overlayReplacements.isEmpty()) {
            if (configuration is GoBuildingRunConfiguration) {
                OverlayMerger.mergeAndApplyOverlays(cmdLine, overlayReplacements, overlayDir, configuration)
            }
        }
    }

    /**
     * A failed delete is logged as a warning and not thrown, because this runs inside the
     * process-termination callback.
     */
    private fun cleanupTempDirectory(dir: Path) {
        try {
            EelFileUtils.deleteRecursively(dir)
        }
        catch (e: Exception) {
            LOG.warn("Failed to delete temporary overlay directory: $dir", e)
        }
    }
}
