package com.intellij.platform;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.vfs.VirtualFile;

/** Host stand-in: sets up a project opened from a folder; the launcher runs them when it opens a folder. */
public interface DirectoryProjectConfigurator {
  ExtensionPointName<DirectoryProjectConfigurator> EP_NAME = new ExtensionPointName<>("com.intellij.directoryProjectConfigurator");

  default boolean isEdtRequired() {
    return true;
  }

  void configureProject(Project project, VirtualFile baseDir, Ref<Module> moduleRef, boolean isProjectCreatedWithWizard);
}
