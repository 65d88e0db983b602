package com.intellij.execution.configurations;

import com.intellij.openapi.options.ConfigurationException;

/** Host stand-in: a run configuration that is not set up right. */
public class RuntimeConfigurationException extends ConfigurationException {
  private Runnable quickFix;

  public RuntimeConfigurationException(String message) {
    super(message);
  }

  public RuntimeConfigurationException(String message, String title) {
    super(message, title);
  }

  public RuntimeConfigurationException(String message, Runnable quickFix) {
    super(message);
    this.quickFix = quickFix;
  }

  public Runnable getQuickFix() {
    return quickFix;
  }

  public void setQuickFix(Runnable quickFix) {
    this.quickFix = quickFix;
  }
}
