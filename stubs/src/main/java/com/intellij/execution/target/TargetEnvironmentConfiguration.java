package com.intellij.execution.target;

import com.intellij.openapi.project.Project;

import java.util.ArrayList;
import java.util.List;

/** Host stand-in: a configured run target (a machine, a container) with the language runtimes set up on it. */
public abstract class TargetEnvironmentConfiguration {
  private final String typeId;
  private String displayName = "";
  private final List<LanguageRuntimeConfiguration> runtimes = new ArrayList<>();

  protected TargetEnvironmentConfiguration(String typeId) {
    this.typeId = typeId;
  }

  public String getTypeId() {
    return typeId;
  }

  public String getDisplayName() {
    return displayName;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public List<LanguageRuntimeConfiguration> getRuntimes() {
    return runtimes;
  }

  public void addLanguageRuntime(LanguageRuntimeConfiguration runtime) {
    runtimes.add(runtime);
  }

  public abstract TargetEnvironmentRequest createEnvironmentRequest(Project project);
}
