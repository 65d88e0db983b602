package com.intellij.execution;

import com.intellij.execution.runners.ExecutionUtil;

/** Host stand-in: runs a run configuration with an executor. */
public final class ProgramRunnerUtil {
  private ProgramRunnerUtil() {}

  public static void executeConfiguration(RunnerAndConfigurationSettings configuration, Executor executor) {
    ExecutionUtil.runConfiguration(configuration, executor);
  }
}
