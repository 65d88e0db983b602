package com.intellij.execution;

import com.intellij.openapi.project.Project;

import javax.swing.Icon;

/** Host stand-in: the run manager with the icons of its configurations. */
public abstract class RunManagerEx extends RunManager {
  public static RunManagerEx getInstanceEx(Project project) {
    return (RunManagerEx)RunManager.getInstance(project);
  }

  /** The icon of the configuration's type; the host draws no live-run marker. */
  public Icon getConfigurationIcon(RunnerAndConfigurationSettings settings, boolean withLiveIndicator) {
    return settings.getConfiguration().getType() == null ? null : settings.getConfiguration().getType().getIcon();
  }
}
