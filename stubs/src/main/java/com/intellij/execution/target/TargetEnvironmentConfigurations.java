package com.intellij.execution.target;

import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.openapi.project.Project;

/** Host stand-in: which run target a run configuration runs on: its own choice, else the project's default. */
public final class TargetEnvironmentConfigurations {
  private TargetEnvironmentConfigurations() {}

  public static String getEffectiveTargetName(Object configuration, Project project) {
    if (configuration instanceof TargetEnvironmentAwareRunProfile) {
      String name = ((TargetEnvironmentAwareRunProfile)configuration).getDefaultTargetName();
      if (name != null) return name;
    }
    return TargetEnvironmentsManager.getInstance(project).getDefaultTargetName();
  }

  public static TargetEnvironmentConfiguration getEffectiveConfiguration(Object configuration, Project project) {
    String name = getEffectiveTargetName(configuration, project);
    return name == null ? null : TargetEnvironmentsManager.getInstance(project).getTargets().findByName(name);
  }

  public static TargetEnvironmentConfiguration getEffectiveConfiguration(String targetName, Project project) {
    return targetName == null ? null : TargetEnvironmentsManager.getInstance(project).getTargets().findByName(targetName);
  }
}
