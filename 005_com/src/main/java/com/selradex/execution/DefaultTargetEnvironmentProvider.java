package com.selradex.execution;

import com.intellij.execution.target.TargetEnvironmentConfiguration;
import com.intellij.execution.target.TargetEnvironmentsManager;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The run target a Go run uses when its configuration names none: the project's default target.
 */
public final class DefaultTargetEnvironmentProvider {
  private DefaultTargetEnvironmentProvider() {
  }

  public static @Nullable TargetEnvironmentConfiguration getDefaultTargetEnvironment(@NotNull Project project, @Nullable Module module) {
    TargetEnvironmentsManager manager = TargetEnvironmentsManager.getInstance(project);
    String name = manager.getDefaultTargetName();
    return name == null ? null : manager.getTargets().findByName(name);
  }
}
