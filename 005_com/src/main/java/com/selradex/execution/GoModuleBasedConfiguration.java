package com.selradex.execution;

import com.intellij.execution.configurations.RunConfigurationModule;
import com.intellij.openapi.project.Project;
import org.jetbrains.annotations.NotNull;

/**
 * The module a Go run configuration builds and runs in.
 */
public class GoModuleBasedConfiguration extends RunConfigurationModule {
  public GoModuleBasedConfiguration(@NotNull Project project) {
    super(project);
  }
}
