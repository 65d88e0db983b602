package com.intellij.openapi.wm;

import com.intellij.openapi.project.Project;

/** Host stand-in: fills a tool window that a descriptor registers. */
public interface ToolWindowFactory {
  void createToolWindowContent(Project project, ToolWindow toolWindow);

  default void init(ToolWindow toolWindow) {}

  default boolean shouldBeAvailable(Project project) {
    return true;
  }
}
