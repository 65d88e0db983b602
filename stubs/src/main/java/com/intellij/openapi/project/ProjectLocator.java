package com.intellij.openapi.project;

import com.intellij.openapi.vfs.VirtualFile;

/** Host stand-in: finds the open project a file belongs to, by the project's base folder. */
public class ProjectLocator {
  private static final ProjectLocator INSTANCE = new ProjectLocator();

  public static ProjectLocator getInstance() {
    return INSTANCE;
  }

  public Project guessProjectForFile(VirtualFile file) {
    for (Project project : ProjectManager.getInstance().getOpenProjects()) {
      String base = project.getBasePath();
      if (base != null && !project.isDisposed() && (file.getPath().equals(base) || file.getPath().startsWith(base + "/"))) {
        return project;
      }
    }
    return null;
  }
}
