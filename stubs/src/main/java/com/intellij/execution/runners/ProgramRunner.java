package com.intellij.execution.runners;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.RunProfile;
import com.intellij.execution.configurations.RunnerSettings;
import com.intellij.execution.ui.RunContentDescriptor;
import com.intellij.openapi.extensions.ExtensionPointName;

/** Host stand-in: runs a run profile with an executor; the runners are the "com.intellij.programRunner" extensions. */
public interface ProgramRunner<Settings extends RunnerSettings> {
  ExtensionPointName<ProgramRunner<? extends RunnerSettings>> PROGRAM_RUNNER_EP = new ExtensionPointName<>("com.intellij.programRunner");

  interface Callback {
    void processStarted(RunContentDescriptor descriptor);

    default void processNotStarted(Throwable error) {}
  }

  static ProgramRunner<?> getRunner(String executorId, RunProfile settings) {
    for (ProgramRunner<?> runner : PROGRAM_RUNNER_EP.getExtensionList()) {
      if (runner.canRun(executorId, settings)) return runner;
    }
    return null;
  }

  static ProgramRunner<?> findRunnerById(String id) {
    for (ProgramRunner<?> runner : PROGRAM_RUNNER_EP.getExtensionList()) {
      if (runner.getRunnerId().equals(id)) return runner;
    }
    return null;
  }

  String getRunnerId();

  boolean canRun(String executorId, RunProfile profile);

  default Settings createConfigurationData(com.intellij.execution.configurations.ConfigurationInfoProvider settingsProvider) {
    return null;
  }

  /** The tool window that shows this runner's run tabs instead of the executor's; null for the executor's. */
  default String getContentToolWindowId(ExecutionEnvironment environment) {
    return null;
  }

  void execute(ExecutionEnvironment environment) throws ExecutionException;
}
