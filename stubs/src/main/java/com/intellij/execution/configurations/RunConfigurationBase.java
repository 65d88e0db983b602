package com.intellij.execution.configurations;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolderBase;
import org.jdom.Element;

/** Host stand-in: the common part of run configurations: project, factory and name. */
public abstract class RunConfigurationBase<T> extends UserDataHolderBase implements RunConfiguration {
  private final Project project;
  private final ConfigurationFactory factory;
  private String name;
  private boolean allowRunningInParallel;

  protected RunConfigurationBase(Project project, ConfigurationFactory factory, String name) {
    this.project = project;
    this.factory = factory;
    this.name = name == null ? "" : name;
  }

  @Override
  public Project getProject() {
    return project;
  }

  @Override
  public ConfigurationFactory getFactory() {
    return factory;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public void setName(String name) {
    this.name = name;
  }

  @Override
  public boolean isAllowRunningInParallel() {
    return allowRunningInParallel;
  }

  public void setAllowRunningInParallel(boolean value) {
    allowRunningInParallel = value;
  }

  @Override
  public void readExternal(Element element) {
  }

  @Override
  public void writeExternal(Element element) {
  }

  @Override
  public RunConfiguration clone() {
    try {
      @SuppressWarnings("unchecked") RunConfigurationBase<T> copy = (RunConfigurationBase<T>)super.clone();
      Element state = new Element("configuration");
      writeExternal(state);
      copy.readExternal(state);
      return copy;
    }
    catch (CloneNotSupportedException e) {
      throw new IllegalStateException(e);
    }
  }

  @Override
  public String toString() {
    return getType() == null ? name : getType().getDisplayName() + ": " + name;
  }
}
