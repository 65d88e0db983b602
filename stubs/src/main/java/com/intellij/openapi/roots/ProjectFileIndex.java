package com.intellij.openapi.roots;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

/** Host stand-in: which module and content root a file belongs to. */
public class ProjectFileIndex {
  private final Project project;

  protected ProjectFileIndex(Project project) {
    this.project = project;
  }

  public static ProjectFileIndex getInstance(Project project) {
    return new ProjectFileIndex(project);
  }

  public Module getModuleForFile(VirtualFile file) {
    for (Module module : ModuleManager.getInstance(project).getModules()) {
      if (ModuleRootManager.getInstance(module).getFileIndex().isInContent(file)) return module;
    }
    return null;
  }

  public Module getModuleForFile(VirtualFile file, boolean honorExclusion) {
    return getModuleForFile(file);
  }

  public VirtualFile getContentRootForFile(VirtualFile file) {
    for (Module module : ModuleManager.getInstance(project).getModules()) {
      VirtualFile root = ModuleRootManager.getInstance(module).getFileIndex().getContentRootForFile(file);
      if (root != null) return root;
    }
    return null;
  }

  public boolean isInContent(VirtualFile file) {
    return getContentRootForFile(file) != null;
  }

  public boolean isInProject(VirtualFile file) {
    return isInContent(file);
  }

  public boolean isInSource(VirtualFile file) {
    return isInContent(file);
  }

  public boolean isInSourceContent(VirtualFile file) {
    return isInContent(file);
  }

  public boolean isInLibrary(VirtualFile file) {
    return false;
  }

  public boolean isInLibraryClasses(VirtualFile file) {
    return false;
  }

  public boolean isInLibrarySource(VirtualFile file) {
    return false;
  }

  public boolean isExcluded(VirtualFile file) {
    return false;
  }

  public boolean isUnderIgnored(VirtualFile file) {
    return false;
  }

  public boolean iterateContent(ContentIterator iterator) {
    for (Module module : ModuleManager.getInstance(project).getModules()) {
      if (!ModuleRootManager.getInstance(module).getFileIndex().iterateContent(iterator)) return false;
    }
    return true;
  }
}
