package com.intellij.openapi.externalSystem.service.settings;

import com.intellij.openapi.options.SearchableConfigurable;
import com.intellij.openapi.project.Project;

import javax.swing.JComponent;
import javax.swing.JLabel;

/** Host stand-in: the "Build Tools" settings page. */
public class ExternalSystemGroupConfigurable implements SearchableConfigurable {
  public ExternalSystemGroupConfigurable(Project project) {}

  @Override
  public String getId() {
    return "build.tools";
  }

  @Override
  public String getDisplayName() {
    return "Build Tools";
  }

  @Override
  public JComponent createComponent() {
    return new JLabel(getDisplayName());
  }

  @Override
  public boolean isModified() {
    return false;
  }

  @Override
  public void apply() {}
}
