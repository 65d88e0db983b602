package com.intellij.openapi.wm;

import com.intellij.openapi.project.Project;

/** Host stand-in: the tool windows of a project. */
public abstract class ToolWindowManager {
  public static ToolWindowManager getInstance(Project project) {
    return project.getService(ToolWindowManager.class);
  }

  public abstract ToolWindow getToolWindow(String id);
}
