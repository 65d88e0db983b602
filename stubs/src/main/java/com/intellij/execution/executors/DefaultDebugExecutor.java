package com.intellij.execution.executors;

import com.intellij.execution.Executor;
import com.intellij.execution.ExecutorRegistry;

/** Host stand-in: the Debug executor. */
public class DefaultDebugExecutor extends Executor {
  public static final String EXECUTOR_ID = "Debug";

  public static Executor getDebugExecutorInstance() {
    return ExecutorRegistry.getInstance().getExecutorById(EXECUTOR_ID);
  }

  @Override
  public String getId() {
    return EXECUTOR_ID;
  }

  @Override
  public String getToolWindowId() {
    return "Debug";
  }

  @Override
  public String getActionName() {
    return "Debug";
  }

  @Override
  public String getStartActionText() {
    return "Debug";
  }
}
