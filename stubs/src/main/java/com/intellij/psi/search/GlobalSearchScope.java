package com.intellij.psi.search;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

/** Host stand-in: a set of files to search: the project's folder. */
public class GlobalSearchScope {
  private final Project project;

  protected GlobalSearchScope(Project project) {
    this.project = project;
  }

  public Project getProject() {
    return project;
  }

  public boolean contains(VirtualFile file) {
    String base = project == null ? null : project.getBasePath();
    return base != null && file.getPath().startsWith(base.replace('\\', '/'));
  }

  public static GlobalSearchScope allScope(Project project) {
    return new GlobalSearchScope(project);
  }

  public static GlobalSearchScope projectScope(Project project) {
    return new GlobalSearchScope(project);
  }
}
