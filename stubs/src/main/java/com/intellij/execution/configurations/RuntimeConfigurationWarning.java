package com.intellij.execution.configurations;

/** Host stand-in: a run configuration that can run but is likely set up wrong. */
public class RuntimeConfigurationWarning extends RuntimeConfigurationException {
  public RuntimeConfigurationWarning(String message) {
    super(message);
  }

  public RuntimeConfigurationWarning(String message, Runnable quickFix) {
    super(message, quickFix);
  }
}
