package com.intellij.openapi.project;

import com.intellij.openapi.application.ApplicationManager;

/** Host stand-in: knows the opened projects. */
public abstract class ProjectManager {
  public static ProjectManager getInstance() {
    return ApplicationManager.getApplication().getService(ProjectManager.class);
  }

  public static ProjectManager getInstanceIfCreated() {
    return ApplicationManager.getApplication() == null ? null : getInstance();
  }

  public abstract Project[] getOpenProjects();

  public abstract Project getDefaultProject();
}
