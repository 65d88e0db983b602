package com.intellij.execution.configurations;

import com.intellij.openapi.project.Project;

import javax.swing.Icon;

/** Host stand-in: makes run configurations of one type. */
public abstract class ConfigurationFactory {
  private final ConfigurationType type;

  protected ConfigurationFactory(ConfigurationType type) {
    this.type = type;
  }

  public abstract RunConfiguration createTemplateConfiguration(Project project);

  public RunConfiguration createConfiguration(String name, RunConfiguration template) {
    RunConfiguration configuration = template.clone();
    configuration.setName(name);
    return configuration;
  }

  public String getId() {
    return getName();
  }

  public String getName() {
    return type.getDisplayName();
  }

  public Icon getIcon() {
    return type.getIcon();
  }

  public ConfigurationType getType() {
    return type;
  }

  public boolean isApplicable(Project project) {
    return true;
  }

  public Class<?> getOptionsClass() {
    return null;
  }

  public boolean isEditableInDumbMode() {
    return false;
  }
}
