package com.intellij.execution.impl;

import com.intellij.execution.RunnerAndConfigurationSettings;
import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.execution.configurations.RunConfiguration;

/** Host stand-in: a run configuration as the run manager keeps it. */
public class RunnerAndConfigurationSettingsImpl implements RunnerAndConfigurationSettings {
  private final RunConfiguration configuration;
  private boolean temporary;
  private boolean shared;
  private String folderName;
  private boolean editBeforeRun;

  public RunnerAndConfigurationSettingsImpl(RunConfiguration configuration) {
    this.configuration = configuration;
  }

  @Override
  public RunConfiguration getConfiguration() {
    return configuration;
  }

  @Override
  public ConfigurationFactory getFactory() {
    return configuration.getFactory();
  }

  @Override
  public String getName() {
    return configuration.getName();
  }

  @Override
  public void setName(String name) {
    configuration.setName(name);
  }

  @Override
  public boolean isTemporary() {
    return temporary;
  }

  @Override
  public void setTemporary(boolean temporary) {
    this.temporary = temporary;
  }

  @Override
  public void storeInLocalWorkspace() {
    shared = false;
  }

  @Override
  public void storeInDotIdeaFolder() {
    shared = true;
  }

  @Override
  public boolean isShared() {
    return shared;
  }

  @Override
  public String getFolderName() {
    return folderName;
  }

  @Override
  public void setFolderName(String folderName) {
    this.folderName = folderName;
  }

  @Override
  public boolean isEditBeforeRun() {
    return editBeforeRun;
  }

  @Override
  public void setEditBeforeRun(boolean edit) {
    editBeforeRun = edit;
  }

  @Override
  public String toString() {
    return configuration.toString();
  }
}
