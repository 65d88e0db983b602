package com.intellij.execution.configuration;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.execution.configurations.RunConfigurationBase;
import com.intellij.execution.configurations.RunnerSettings;
import com.intellij.execution.process.ProcessHandler;

/** Host stand-in: base of run-configuration extensions; every hook does nothing by default. */
public abstract class RunConfigurationExtensionBase<T extends RunConfigurationBase<?>> {
  public abstract boolean isApplicableFor(T configuration);

  public boolean isEnabledFor(T applicableConfiguration, RunnerSettings runnerSettings) {
    return true;
  }

  protected abstract void patchCommandLine(T configuration, RunnerSettings runnerSettings, GeneralCommandLine cmdLine, String runnerId)
    throws ExecutionException;

  protected void attachToProcess(T configuration, ProcessHandler handler, RunnerSettings runnerSettings) {
  }
}
