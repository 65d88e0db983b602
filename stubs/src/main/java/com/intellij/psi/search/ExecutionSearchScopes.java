package com.intellij.psi.search;

import com.intellij.execution.configurations.RunProfile;
import com.intellij.openapi.project.Project;

/** Host stand-in: the files a run's output may refer to: the whole project. */
public final class ExecutionSearchScopes {
  private ExecutionSearchScopes() {}

  public static GlobalSearchScope executionScope(Project project, RunProfile runProfile) {
    return GlobalSearchScope.allScope(project);
  }
}
