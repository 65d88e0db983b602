package com.intellij.execution.impl;

import com.intellij.execution.RunnerAndConfigurationSettings;
import com.intellij.openapi.project.Project;
import host.Host;

/** Host stand-in: the dialog that edits one run configuration; the launcher asks whether to keep it. */
public final class RunDialog {
  private RunDialog() {}

  public static boolean editConfiguration(Project project, RunnerAndConfigurationSettings settings, String title) {
    return Boolean.parseBoolean(Host.ask(title + ": " + settings.getName(), "true"));
  }
}
