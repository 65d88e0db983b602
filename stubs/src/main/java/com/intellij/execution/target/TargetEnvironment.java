package com.intellij.execution.target;

import com.intellij.execution.ExecutionException;
import com.intellij.openapi.progress.ProgressIndicator;

/** Host stand-in: a prepared run target that starts processes. */
public abstract class TargetEnvironment {
  private final TargetEnvironmentRequest request;

  protected TargetEnvironment(TargetEnvironmentRequest request) {
    this.request = request;
  }

  public TargetEnvironmentRequest getRequest() {
    return request;
  }

  public TargetPlatform getTargetPlatform() {
    return request.getTargetPlatform();
  }

  public abstract Process createProcess(TargetedCommandLine commandLine, ProgressIndicator indicator) throws ExecutionException;

  public void shutdown() {}
}
