package com.intellij.openapi.roots;

import com.intellij.openapi.project.Project;

import java.util.EventObject;

/** Host stand-in: the roots of a project changed. */
public class ModuleRootEvent extends EventObject {
  public ModuleRootEvent(Project project) {
    super(project);
  }

  public Project getProject() {
    return (Project)getSource();
  }

  public boolean isCausedByFileTypesChange() {
    return false;
  }

  public boolean isCausedByWorkspaceModelChangesOnly() {
    return false;
  }
}
