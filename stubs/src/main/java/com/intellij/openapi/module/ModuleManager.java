package com.intellij.openapi.module;

import com.intellij.openapi.project.Project;

/** Host stand-in: the modules of a project. */
public abstract class ModuleManager {
  public static ModuleManager getInstance(Project project) {
    return project.getService(ModuleManager.class);
  }

  public abstract Module[] getModules();

  public abstract Module findModuleByName(String name);

  public Module[] getSortedModules() {
    return getModules();
  }
}
