package com.intellij.openapi.startup;

import com.intellij.openapi.project.Project;

/** Host stand-in: work the host runs after a project opens, without coroutines. */
public interface StartupActivity {
  void runActivity(Project project);

  interface DumbAware extends StartupActivity, com.intellij.openapi.project.DumbAware {
  }

  interface Background extends StartupActivity {
  }
}
