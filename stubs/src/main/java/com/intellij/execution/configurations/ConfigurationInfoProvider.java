package com.intellij.execution.configurations;

import com.intellij.execution.runners.ProgramRunner;

/** Host stand-in: what a runner is told when it makes its settings for a run configuration. */
public interface ConfigurationInfoProvider {
  ProgramRunner<?> getRunner();

  RunConfiguration getConfiguration();
}
