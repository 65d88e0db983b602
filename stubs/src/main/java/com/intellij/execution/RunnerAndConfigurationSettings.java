package com.intellij.execution;

import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.execution.configurations.ConfigurationType;
import com.intellij.execution.configurations.RunConfiguration;

/** Host stand-in: a run configuration as the run manager keeps it. */
public interface RunnerAndConfigurationSettings {
  RunConfiguration getConfiguration();

  ConfigurationFactory getFactory();

  default ConfigurationType getType() {
    return getFactory().getType();
  }

  String getName();

  void setName(String name);

  boolean isTemporary();

  void setTemporary(boolean temporary);

  void storeInLocalWorkspace();

  void storeInDotIdeaFolder();

  boolean isShared();

  String getFolderName();

  void setFolderName(String folderName);

  boolean isEditBeforeRun();

  void setEditBeforeRun(boolean edit);

  default String getUniqueID() {
    return getType().getId() + "." + getName();
  }

  default void checkSettings() throws com.intellij.execution.configurations.RuntimeConfigurationException {
    getConfiguration().checkConfiguration();
  }
}
