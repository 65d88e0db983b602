package com.intellij.execution.configurations;

import com.intellij.openapi.project.Project;

/** Host stand-in: a run configuration whose name follows suggestedName until the user renames it. */
public abstract class LocatableConfigurationBase<T> extends RunConfigurationBase<T> implements LocatableConfiguration {
  protected LocatableConfigurationBase(Project project, ConfigurationFactory factory, String name) {
    super(project, factory, name);
  }

  protected LocatableConfigurationBase(Project project, ConfigurationFactory factory) {
    this(project, factory, null);
  }

  @Override
  public boolean isGeneratedName() {
    String suggested = suggestedName();
    return suggested != null && suggested.equals(getName());
  }

  public void setGeneratedName() {
    String suggested = suggestedName();
    if (suggested != null) setName(suggested);
  }
}
