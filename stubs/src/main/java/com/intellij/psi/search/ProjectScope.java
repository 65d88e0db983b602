package com.intellij.psi.search;

import com.intellij.openapi.project.Project;

/** Host stand-in: the project's search scopes. */
public final class ProjectScope {
  private ProjectScope() {
  }

  public static GlobalSearchScope getProjectScope(Project project) {
    return GlobalSearchScope.projectScope(project);
  }
}
