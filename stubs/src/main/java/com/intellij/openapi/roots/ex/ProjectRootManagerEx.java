package com.intellij.openapi.roots.ex;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.RootsChangeRescanningInfo;
import com.intellij.openapi.roots.ModuleRootEvent;
import com.intellij.openapi.roots.ModuleRootListener;
import com.intellij.openapi.roots.ProjectRootManager;

/** Host stand-in: makes root changes: runs the change, then tells the ModuleRootListener topic. */
public class ProjectRootManagerEx extends ProjectRootManager {
  public ProjectRootManagerEx(Project project) {
    super(project);
  }

  public static ProjectRootManagerEx getInstanceEx(Project project) {
    return (ProjectRootManagerEx)ProjectRootManager.getInstance(project);
  }

  public void makeRootsChange(Runnable runnable, RootsChangeRescanningInfo info) {
    ModuleRootListener publisher = project.getMessageBus().syncPublisher(ModuleRootListener.TOPIC);
    ModuleRootEvent event = new ModuleRootEvent(project);
    publisher.beforeRootsChange(event);
    try {
      runnable.run();
    }
    finally {
      incModificationCount();
      publisher.rootsChanged(event);
    }
  }

  public void makeRootsChange(Runnable runnable, boolean fileTypes, boolean fireEvents) {
    makeRootsChange(runnable, RootsChangeRescanningInfo.TOTAL_RESCAN);
  }
}
