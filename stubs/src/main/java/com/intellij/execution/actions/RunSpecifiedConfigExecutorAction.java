package com.intellij.execution.actions;

import com.intellij.execution.Executor;
import com.intellij.execution.RunnerAndConfigurationSettings;
import com.intellij.execution.runners.ExecutionUtil;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;

/** Host stand-in: the run widget's action that runs one configuration with one executor. */
public class RunSpecifiedConfigExecutorAction extends AnAction {
  private final Executor executor;
  private final RunnerAndConfigurationSettings settings;

  public RunSpecifiedConfigExecutorAction(Executor executor, RunnerAndConfigurationSettings settings) {
    super(settings.getName(), null, executor.getIcon());
    this.executor = executor;
    this.settings = settings;
  }

  public Executor getExecutor() {
    return executor;
  }

  @Override
  public void actionPerformed(AnActionEvent event) {
    ExecutionUtil.runConfiguration(settings, executor);
  }
}
