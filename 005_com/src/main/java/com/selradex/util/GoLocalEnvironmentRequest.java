package com.selradex.util;

import com.intellij.execution.target.local.LocalTargetEnvironment;
import com.intellij.execution.target.local.LocalTargetEnvironmentRequest;
import com.intellij.execution.target.TargetProgressIndicator;

import org.jetbrains.annotations.NotNull;

/**
 * A run of a Go tool on this machine. In console mode the process's output is read as coloured text (not through
 * a terminal).
 */
public class GoLocalEnvironmentRequest extends LocalTargetEnvironmentRequest {
  private final boolean myConsoleMode;

  public GoLocalEnvironmentRequest() {
    this(true);
  }

  public GoLocalEnvironmentRequest(boolean consoleMode) {
    myConsoleMode = consoleMode;
  }

  @Override
  public @NotNull GoLocalRemoteEnvironment prepareEnvironment(@NotNull TargetProgressIndicator progressIndicator) {
    return new GoLocalRemoteEnvironment(this);
  }

  public static class GoLocalRemoteEnvironment extends LocalTargetEnvironment {
    public GoLocalRemoteEnvironment(@NotNull GoLocalEnvironmentRequest request) {
      super(request);
    }

    public boolean isConsoleMode() {
      return ((GoLocalEnvironmentRequest)getRequest()).myConsoleMode;
    }
  }
}
