package com.intellij.execution.configuration;

import com.intellij.execution.configurations.RunConfigurationBase;
import com.intellij.execution.configurations.RunnerSettings;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.openapi.extensions.ExtensionPointName;

/** Host stand-in: calls the applicable and enabled extensions of one extension point. */
public class RunConfigurationExtensionsManager<U extends RunConfigurationBase<?>, T extends RunConfigurationExtensionBase<U>> {
  protected final ExtensionPointName<T> extensionPoint;

  public RunConfigurationExtensionsManager(ExtensionPointName<T> extensionPoint) {
    this.extensionPoint = extensionPoint;
  }

  public void attachExtensionsToProcess(U configuration, ProcessHandler handler, RunnerSettings runnerSettings) {
    for (T each : extensionPoint.getExtensionList()) {
      if (each.isApplicableFor(configuration) && each.isEnabledFor(configuration, runnerSettings)) {
        each.attachToProcess(configuration, handler, runnerSettings);
      }
    }
  }
}
