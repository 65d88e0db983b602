package com.intellij.execution.impl;

import com.intellij.execution.RunManager;
import com.intellij.execution.RunManagerEx;
import com.intellij.execution.RunManagerListener;
import com.intellij.execution.RunnerAndConfigurationSettings;
import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.execution.configurations.ConfigurationType;
import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.openapi.project.Project;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Host stand-in: the project's run configurations, kept in memory, with one template per factory. */
public class RunManagerImpl extends RunManagerEx {
  private final Project project;
  private final List<RunnerAndConfigurationSettings> settings = new CopyOnWriteArrayList<>();
  private final Map<ConfigurationFactory, RunnerAndConfigurationSettings> templates = new ConcurrentHashMap<>();
  private volatile RunnerAndConfigurationSettings selected;

  public RunManagerImpl(Project project) {
    this.project = project;
  }

  public static RunManagerImpl getInstanceImpl(Project project) {
    return (RunManagerImpl)RunManager.getInstance(project);
  }

  private RunManagerListener publisher() {
    return project.getMessageBus().syncPublisher(RunManagerListener.TOPIC);
  }

  @Override
  public List<RunnerAndConfigurationSettings> getAllSettings() {
    return new ArrayList<>(settings);
  }

  @Override
  public List<RunConfiguration> getAllConfigurationsList() {
    List<RunConfiguration> result = new ArrayList<>();
    for (RunnerAndConfigurationSettings s : settings) result.add(s.getConfiguration());
    return result;
  }

  @Override
  public RunnerAndConfigurationSettings getSelectedConfiguration() {
    return selected;
  }

  @Override
  public void setSelectedConfiguration(RunnerAndConfigurationSettings settings) {
    selected = settings;
    publisher().runConfigurationSelected(settings);
  }

  @Override
  public RunnerAndConfigurationSettings createConfiguration(String name, ConfigurationFactory factory) {
    RunConfiguration configuration = factory.createConfiguration(name, getConfigurationTemplate(factory).getConfiguration());
    return new RunnerAndConfigurationSettingsImpl(configuration);
  }

  @Override
  public RunnerAndConfigurationSettings createConfiguration(RunConfiguration configuration, ConfigurationFactory factory) {
    return new RunnerAndConfigurationSettingsImpl(configuration);
  }

  @Override
  public RunnerAndConfigurationSettings getConfigurationTemplate(ConfigurationFactory factory) {
    return templates.computeIfAbsent(factory, f -> new RunnerAndConfigurationSettingsImpl(f.createTemplateConfiguration(project)));
  }

  @Override
  public void addConfiguration(RunnerAndConfigurationSettings settings) {
    if (this.settings.contains(settings)) return;
    this.settings.add(settings);
    publisher().runConfigurationAdded(settings);
  }

  @Override
  public void removeConfiguration(RunnerAndConfigurationSettings settings) {
    if (this.settings.remove(settings)) {
      if (selected == settings) selected = null;
      publisher().runConfigurationRemoved(settings);
    }
  }

  @Override
  public boolean hasSettings(RunnerAndConfigurationSettings settings) {
    return this.settings.contains(settings);
  }

  @Override
  public void makeStable(RunnerAndConfigurationSettings settings) {
    settings.setTemporary(false);
    fireRunConfigurationChanged(settings);
  }

  @Override
  public void setTemporaryConfiguration(RunnerAndConfigurationSettings settings) {
    settings.setTemporary(true);
    addConfiguration(settings);
    setSelectedConfiguration(settings);
  }

  @Override
  public RunnerAndConfigurationSettings findConfigurationByName(String name) {
    for (RunnerAndConfigurationSettings s : settings) if (s.getName().equals(name)) return s;
    return null;
  }

  @Override
  public RunnerAndConfigurationSettings findSettings(RunConfiguration configuration) {
    for (RunnerAndConfigurationSettings s : settings) if (s.getConfiguration() == configuration) return s;
    return null;
  }

  @Override
  public List<RunnerAndConfigurationSettings> getConfigurationSettingsList(ConfigurationType type) {
    List<RunnerAndConfigurationSettings> result = new ArrayList<>();
    for (RunnerAndConfigurationSettings s : settings) if (s.getType().getId().equals(type.getId())) result.add(s);
    return result;
  }

  @Override
  public List<RunConfiguration> getConfigurationsList(ConfigurationType type) {
    List<RunConfiguration> result = new ArrayList<>();
    for (RunnerAndConfigurationSettings s : getConfigurationSettingsList(type)) result.add(s.getConfiguration());
    return result;
  }

  public void fireBeginUpdate() {
    publisher().beginUpdate();
  }

  public void fireEndUpdate() {
    publisher().endUpdate();
  }

  public void fireRunConfigurationChanged(RunnerAndConfigurationSettings settings) {
    publisher().runConfigurationChanged(settings);
  }
}
