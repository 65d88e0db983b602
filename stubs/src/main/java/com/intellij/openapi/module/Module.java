package com.intellij.openapi.module;

import com.intellij.openapi.components.ComponentManager;
import com.intellij.openapi.project.Project;

/** Host stand-in: a module of a project; the launcher gives each project one module over its folder. */
public interface Module extends ComponentManager {
  Module[] EMPTY_ARRAY = new Module[0];

  String getName();

  Project getProject();

  default boolean isLoaded() {
    return !isDisposed();
  }

  default String getModuleFilePath() {
    return getProject().getBasePath() + "/" + getName() + ".iml";
  }

  default com.intellij.psi.search.GlobalSearchScope getModuleScope() {
    return com.intellij.psi.search.GlobalSearchScope.moduleScope(this);
  }

  default com.intellij.psi.search.GlobalSearchScope getModuleContentScope() {
    return com.intellij.psi.search.GlobalSearchScope.moduleScope(this);
  }

  default com.intellij.psi.search.GlobalSearchScope getModuleWithDependenciesAndLibrariesScope(boolean includeTests) {
    return com.intellij.psi.search.GlobalSearchScope.allScope(getProject());
  }
}
