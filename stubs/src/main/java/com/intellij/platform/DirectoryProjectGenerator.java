package com.intellij.platform;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

/** Host stand-in: makes the files of a new project in its folder from the settings of the wizard page. */
public interface DirectoryProjectGenerator<T> {
  String getName();

  default String getDescription() {
    return null;
  }

  void generateProject(Project project, VirtualFile baseDir, T settings, Module module);
}
