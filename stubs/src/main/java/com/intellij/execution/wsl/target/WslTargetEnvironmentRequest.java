package com.intellij.execution.wsl.target;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.Platform;
import com.intellij.execution.target.TargetEnvironment;
import com.intellij.execution.target.TargetEnvironmentRequest;
import com.intellij.execution.target.TargetPlatform;
import com.intellij.execution.target.TargetProgressIndicator;
import com.intellij.execution.wsl.WSLCommandLineOptions;

/** Host stand-in: a run inside a WSL distribution; this machine has no WSL, so preparing one fails. */
public class WslTargetEnvironmentRequest implements TargetEnvironmentRequest {
  private final WslTargetEnvironmentConfiguration configuration;
  private final WSLCommandLineOptions wslOptions = new WSLCommandLineOptions();

  public WslTargetEnvironmentRequest(WslTargetEnvironmentConfiguration configuration) {
    this.configuration = configuration;
  }

  @Override
  public TargetPlatform getTargetPlatform() {
    return new TargetPlatform(Platform.UNIX);
  }

  @Override
  public WslTargetEnvironmentConfiguration getConfiguration() {
    return configuration;
  }

  public WSLCommandLineOptions getWslOptions() {
    return wslOptions;
  }

  @Override
  public TargetEnvironment prepareEnvironment(TargetProgressIndicator progressIndicator) throws ExecutionException {
    throw new ExecutionException("WSL is not available on this machine");
  }
}
