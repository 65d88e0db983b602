package com.intellij.execution.executors;

import com.intellij.execution.Executor;
import com.intellij.execution.ExecutorRegistry;

/** Host stand-in: the Run executor. */
public class DefaultRunExecutor extends Executor {
  public static final String EXECUTOR_ID = "Run";

  public static Executor getRunExecutorInstance() {
    return ExecutorRegistry.getInstance().getExecutorById(EXECUTOR_ID);
  }

  @Override
  public String getId() {
    return EXECUTOR_ID;
  }

  @Override
  public String getToolWindowId() {
    return "Run";
  }

  @Override
  public String getActionName() {
    return "Run";
  }

  @Override
  public String getStartActionText() {
    return "Run";
  }
}
