package com.intellij.execution.configurations;

/** Host stand-in: a run configuration made for a place in the code, whose name may be generated. */
public interface LocatableConfiguration extends RunConfiguration {
  boolean isGeneratedName();

  default String suggestedName() {
    return null;
  }

  default String getActionName() {
    return getName();
  }
}
