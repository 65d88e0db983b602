package com.intellij.openapi.roots;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

/** Host stand-in: which files belong to a project's content. */
public interface ProjectFileIndex {
  static ProjectFileIndex getInstance(Project project) {
    return project.getService(ProjectFileIndex.class);
  }

  boolean isInContent(VirtualFile file);

  boolean iterateContent(ContentIterator processor);
}
