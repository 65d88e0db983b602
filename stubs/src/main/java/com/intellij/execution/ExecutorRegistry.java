package com.intellij.execution;

import com.intellij.execution.executors.DefaultDebugExecutor;
import com.intellij.execution.executors.DefaultRunExecutor;

import java.util.ArrayList;
import java.util.List;

/** Host stand-in: the executors: Run and Debug, and those the descriptors register. */
public final class ExecutorRegistry {
  private static final ExecutorRegistry INSTANCE = new ExecutorRegistry();
  private volatile List<Executor> executors;

  public static ExecutorRegistry getInstance() {
    return INSTANCE;
  }

  public List<Executor> getRegisteredExecutors() {
    if (executors == null) {
      List<Executor> list = new ArrayList<>();
      list.add(new DefaultRunExecutor());
      list.add(new DefaultDebugExecutor());
      for (Executor executor : Executor.EXECUTOR_EXTENSION_NAME.getExtensionList()) {
        if (list.stream().noneMatch(e -> e.getId().equals(executor.getId()))) list.add(executor);
      }
      executors = list;
    }
    return executors;
  }

  public Executor getExecutorById(String id) {
    for (Executor executor : getRegisteredExecutors()) if (executor.getId().equals(id)) return executor;
    return null;
  }
}
