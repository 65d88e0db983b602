package com.intellij.execution.target.local;

import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.execution.target.TargetEnvironmentConfiguration;
import com.intellij.execution.target.TargetEnvironmentRequest;
import com.intellij.execution.target.TargetPlatform;
import com.intellij.execution.target.TargetProgressIndicator;

/** Host stand-in: a run on this machine. */
public class LocalTargetEnvironmentRequest implements TargetEnvironmentRequest {
  private GeneralCommandLine.ParentEnvironmentType parentEnvironmentType = GeneralCommandLine.ParentEnvironmentType.CONSOLE;

  @Override
  public TargetPlatform getTargetPlatform() {
    return TargetPlatform.CURRENT;
  }

  @Override
  public TargetEnvironmentConfiguration getConfiguration() {
    return null;
  }

  public void setParentEnvironmentType(GeneralCommandLine.ParentEnvironmentType type) {
    parentEnvironmentType = type;
  }

  public GeneralCommandLine.ParentEnvironmentType getParentEnvironmentType() {
    return parentEnvironmentType;
  }

  @Override
  public LocalTargetEnvironment prepareEnvironment(TargetProgressIndicator progressIndicator) {
    return new LocalTargetEnvironment(this);
  }
}
