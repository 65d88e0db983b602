package com.intellij.execution;

import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.execution.configurations.ConfigurationType;
import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.openapi.project.Project;

import java.util.Collection;
import java.util.List;

/** Host stand-in: the run configurations of a project and which one is selected. */
public abstract class RunManager {
  public static RunManager getInstance(Project project) {
    return project.getService(RunManager.class);
  }

  public abstract List<RunnerAndConfigurationSettings> getAllSettings();

  public abstract List<RunConfiguration> getAllConfigurationsList();

  public abstract RunnerAndConfigurationSettings getSelectedConfiguration();

  public abstract void setSelectedConfiguration(RunnerAndConfigurationSettings settings);

  public abstract RunnerAndConfigurationSettings createConfiguration(String name, ConfigurationFactory factory);

  public abstract RunnerAndConfigurationSettings createConfiguration(RunConfiguration configuration, ConfigurationFactory factory);

  public abstract void addConfiguration(RunnerAndConfigurationSettings settings);

  public abstract void removeConfiguration(RunnerAndConfigurationSettings settings);

  public abstract boolean hasSettings(RunnerAndConfigurationSettings settings);

  public abstract void makeStable(RunnerAndConfigurationSettings settings);

  public abstract RunnerAndConfigurationSettings findConfigurationByName(String name);

  public abstract RunnerAndConfigurationSettings findSettings(RunConfiguration configuration);

  public abstract List<RunnerAndConfigurationSettings> getConfigurationSettingsList(ConfigurationType type);

  public abstract List<RunConfiguration> getConfigurationsList(ConfigurationType type);

  public abstract RunnerAndConfigurationSettings getConfigurationTemplate(ConfigurationFactory factory);

  public abstract void setTemporaryConfiguration(RunnerAndConfigurationSettings settings);

  /** The name, or the name with the first free " (N)" suffix, that none of the given names takes. */
  public static String suggestUniqueName(String name, Collection<String> existingNames) {
    if (!existingNames.contains(name)) return name;
    for (int i = 1; ; i++) {
      String candidate = name + " (" + i + ")";
      if (!existingNames.contains(candidate)) return candidate;
    }
  }
}
