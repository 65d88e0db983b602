package com.intellij.execution.filters;

import com.intellij.openapi.project.Project;

/** Host stand-in: what a link in a console opens. */
public interface HyperlinkInfo {
  void navigate(Project project);
}
