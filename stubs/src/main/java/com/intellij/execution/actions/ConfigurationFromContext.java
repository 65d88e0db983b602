package com.intellij.execution.actions;

import com.intellij.execution.RunnerAndConfigurationSettings;
import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.psi.PsiElement;

/** Host stand-in: a run configuration made from a context, with the element it was made for. */
public class ConfigurationFromContext {
  private final RunnerAndConfigurationSettings settings;
  private final PsiElement sourceElement;

  public ConfigurationFromContext(RunnerAndConfigurationSettings settings, PsiElement sourceElement) {
    this.settings = settings;
    this.sourceElement = sourceElement;
  }

  public RunnerAndConfigurationSettings getConfigurationSettings() {
    return settings;
  }

  public RunConfiguration getConfiguration() {
    return settings.getConfiguration();
  }

  public PsiElement getSourceElement() {
    return sourceElement;
  }
}
