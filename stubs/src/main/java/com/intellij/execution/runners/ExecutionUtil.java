package com.intellij.execution.runners;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.Executor;
import com.intellij.execution.RunnerAndConfigurationSettings;
import com.intellij.openapi.project.Project;
import host.Host;

/** Host stand-in: starts run configurations and reports why they could not start. */
public final class ExecutionUtil {
  private ExecutionUtil() {}

  public static void handleExecutionError(ExecutionEnvironment environment, ExecutionException e) {
    handleExecutionError(environment.getProject(), environment.getExecutor().getToolWindowId(), environment.getRunProfile().getName(), e);
  }

  public static void handleExecutionError(Project project, String toolWindowId, String taskName, Throwable e) {
    Host.show("Cannot run '" + taskName + "': " + e.getMessage());
  }

  public static void runConfiguration(RunnerAndConfigurationSettings configuration, Executor executor) {
    try {
      ExecutionEnvironmentBuilder.create(executor, configuration).buildAndExecute();
    }
    catch (ExecutionException e) {
      handleExecutionError(configuration.getConfiguration().getProject(), executor.getToolWindowId(), configuration.getName(), e);
    }
  }
}
