package com.intellij.execution.configurations;

/** Host stand-in: a run configuration that cannot run as set up. */
public class RuntimeConfigurationError extends RuntimeConfigurationException {
  public RuntimeConfigurationError(String message) {
    super(message);
  }

  public RuntimeConfigurationError(String message, Runnable quickFix) {
    super(message, quickFix);
  }
}
