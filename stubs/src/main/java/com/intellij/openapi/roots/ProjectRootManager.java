package com.intellij.openapi.roots;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.SimpleModificationTracker;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Host stand-in: the roots of a project; counts root changes. */
public class ProjectRootManager extends SimpleModificationTracker {
  protected final Project project;

  public ProjectRootManager(Project project) {
    this.project = project;
  }

  public static ProjectRootManager getInstance(Project project) {
    return project.getService(ProjectRootManager.class);
  }

  public ProjectFileIndex getFileIndex() {
    return ProjectFileIndex.getInstance(project);
  }

  public VirtualFile[] getContentRoots() {
    List<VirtualFile> roots = new ArrayList<>();
    for (Module module : ModuleManager.getInstance(project).getModules()) {
      Collections.addAll(roots, ModuleRootManager.getInstance(module).getContentRoots());
    }
    return roots.toArray(VirtualFile.EMPTY_ARRAY);
  }

  public VirtualFile[] getContentSourceRoots() {
    return getContentRoots();
  }

  public List<String> getContentRootUrls() {
    List<String> urls = new ArrayList<>();
    for (VirtualFile root : getContentRoots()) urls.add(root.getUrl());
    return urls;
  }
}
