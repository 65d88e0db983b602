package com.intellij.execution.target;

import com.intellij.openapi.project.Project;

import java.util.ArrayList;
import java.util.List;

/** Host stand-in: the run targets a project knows; the launcher's projects have none until one is added. */
public class TargetEnvironmentsManager {
  private final Targets targets = new Targets();
  private String defaultTargetName;

  public static TargetEnvironmentsManager getInstance(Project project) {
    return project.getService(TargetEnvironmentsManager.class);
  }

  public Targets getTargets() {
    return targets;
  }

  public String getDefaultTargetName() {
    return defaultTargetName;
  }

  public void setDefaultTargetName(String name) {
    defaultTargetName = name;
  }

  public static class Targets {
    private final List<TargetEnvironmentConfiguration> list = new ArrayList<>();

    public List<TargetEnvironmentConfiguration> resolvedConfigs() {
      return list;
    }

    public void addConfig(TargetEnvironmentConfiguration config) {
      list.add(config);
    }

    public TargetEnvironmentConfiguration findByName(String name) {
      for (TargetEnvironmentConfiguration config : list) if (config.getDisplayName().equals(name)) return config;
      return null;
    }
  }
}
