package com.intellij.execution.target;

/** Host stand-in: what a run needs of its target before the target environment is prepared. */
public interface TargetEnvironmentRequest {
  TargetPlatform getTargetPlatform();

  TargetEnvironmentConfiguration getConfiguration();

  TargetEnvironment prepareEnvironment(TargetProgressIndicator progressIndicator) throws com.intellij.execution.ExecutionException;

  default String getProjectPathOnTarget() {
    return null;
  }
}
