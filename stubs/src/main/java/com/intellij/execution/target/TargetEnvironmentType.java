package com.intellij.execution.target;

/** Host stand-in: a kind of run target. */
public abstract class TargetEnvironmentType<C extends TargetEnvironmentConfiguration> {
  private final String id;

  protected TargetEnvironmentType(String id) {
    this.id = id;
  }

  public String getId() {
    return id;
  }

  public abstract String getDisplayName();
}
