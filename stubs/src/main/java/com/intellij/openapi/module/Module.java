package com.intellij.openapi.module;

import com.intellij.openapi.components.ComponentManager;
import com.intellij.openapi.project.Project;

/** Host stand-in: a module of a project. */
public interface Module extends ComponentManager {
  Module[] EMPTY_ARRAY = new Module[0];

  String getName();

  Project getProject();

  String getModuleFilePath();
}
