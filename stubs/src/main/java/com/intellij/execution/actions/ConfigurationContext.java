package com.intellij.execution.actions;

import com.intellij.execution.RunManager;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;

/** Host stand-in: the place a run configuration is made from: an element, its project and module. */
public class ConfigurationContext {
  private final PsiElement location;
  private final Module module;

  public ConfigurationContext(PsiElement element) {
    location = element;
    module = ModuleUtilCore.findModuleForPsiElement(element);
  }

  public PsiElement getPsiLocation() {
    return location;
  }

  public Project getProject() {
    return location.getProject();
  }

  public Module getModule() {
    return module;
  }

  public RunManager getRunManager() {
    return RunManager.getInstance(getProject());
  }
}
