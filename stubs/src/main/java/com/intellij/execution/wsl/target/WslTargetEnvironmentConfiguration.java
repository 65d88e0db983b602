package com.intellij.execution.wsl.target;

import com.intellij.execution.target.TargetEnvironmentConfiguration;
import com.intellij.execution.target.TargetEnvironmentRequest;
import com.intellij.execution.wsl.WSLDistribution;
import com.intellij.openapi.project.Project;

/** Host stand-in: a WSL distribution as a run target. */
public class WslTargetEnvironmentConfiguration extends TargetEnvironmentConfiguration {
  private WSLDistribution distribution;

  public WslTargetEnvironmentConfiguration(WSLDistribution distribution) {
    super("wsl");
    this.distribution = distribution;
  }

  public WSLDistribution getDistribution() {
    return distribution;
  }

  public void setDistribution(WSLDistribution distribution) {
    this.distribution = distribution;
  }

  @Override
  public TargetEnvironmentRequest createEnvironmentRequest(Project project) {
    return new WslTargetEnvironmentRequest(this);
  }
}
