/*
 * Defines the base type for plug-ins that adjust how Go run configurations launch, found through
 * the extension point named by EP_NAME. Subclasses override only the hooks they need:
 * patchExecutor adjusts the GoExecutor, the targeted patchCommandLine adjusts the command line
 * being built, and contributeOverlayReplacements supplies overlay replacements for a given overlay
 * directory. Every hook shown does nothing by default, or returns an empty list, so an extension
 * that overrides nothing leaves a launch unchanged.
 */
package com.selradex.execution.extension;

import com.selradex.execution.GoRunConfigurationBase;
import com.selradex.execution.GoRunningState;
import com.selradex.util.GoExecutor;
import com.intellij.execution.ExecutionException;
import com.intellij.execution.configuration.RunConfigurationExtensionBase;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.execution.configurations.RunnerSettings;
import com.intellij.execution.target.TargetedCommandLineBuilder;
import com.intellij.openapi.extensions.ExtensionPointName;

import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class GoRunConfigurationExtension extends RunConfigurationExtensionBase<GoRunConfigurationBase<?>> {
  /**
   * Implementations registered under this id are the ones the platform enumerates for Go run
   * configurations; it is protected so subclasses and this package can reach it.
   */
  protected static final ExtensionPointName<GoRunConfigurationExtension> EP_NAME =
    new ExtensionPointName<>("com.selradex.runConfigurationExtension");

  /**
   * No-op by default; an override may change the executor using the runner id, running state and
   * command-line type, and can throw ExecutionException to stop the launch.
   */
  protected void patchExecutor(@NotNull GoRunConfigurationBase<?> configuration, @Nullable RunnerSettings runnerSettings,
                               @NotNull GoExecutor executor, @NotNull String runnerId,
                               @NotNull GoRunningState<? extends GoRunConfigurationBase<?>> state,
                               @NotNull GoRunningState.CommandLineType commandLineType)
    throws ExecutionException {
  }

  /**
   * No-op by default; this overload works on the targeted builder rather than a
   * GeneralCommandLine, and receives the same running state and command-line type as
   * patchExecutor.
   */
  protected void patchCommandLine(@NotNull GoRunConfigurationBase<?> configuration, @Nullable RunnerSettings runnerSettings,
                                  @NotNull TargetedCommandLineBuilder cmdLine, @NotNull String runnerId,
                                  @NotNull GoRunningState<? extends GoRunConfigurationBase<?>> state,
                                  @NotNull GoRunningState.CommandLineType commandLineType)
    throws ExecutionException {
  }

  @NotNull
  protected List<OverlayReplacement> contributeOverlayReplacements(@NotNull GoRunConfigurationBase<?> configuration,
                                                                   @Nullable RunnerSettings runnerSettings,
                                                                   @NotNull GoRunningState<? extends GoRunConfigurationBase<?>> state,
                                                                   @NotNull Path overlayDir) {
    // Collections.emptyList() is immutable, so callers must treat the result as read-only; an
    // empty list means the extension contributes no replacements.
    return Collections.emptyList();
  }

  /**
   * The inherited GeneralCommandLine hook is kept as a deprecated no-op, so extensions patch
   * launches through the targeted overload above instead.
   */
  @Deprecated
  @Override
  protected void patchCommandLine(@NotNull GoRunConfigurationBase<?> configuration, @Nullable RunnerSettings runnerSettings,
                                  @NotNull GeneralCommandLine cmdLine, @NotNull String runnerId) throws ExecutionException {
  }
}
