package com.intellij.execution.actions;

import com.intellij.execution.Executor;
import com.intellij.execution.RunManager;
import com.intellij.execution.RunnerAndConfigurationSettings;
import com.intellij.execution.runners.ExecutionUtil;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;

/** Host stand-in: the run widget's action that runs the selected configuration with an executor; its id is the executor's. */
public class ExecutorAction extends AnAction {
  private final Executor executor;

  public ExecutorAction(Executor executor) {
    super(executor.getStartActionText(), executor.getDescription(), executor.getIcon());
    this.executor = executor;
  }

  public String getId() {
    return executor.getId();
  }

  @Override
  public void actionPerformed(AnActionEvent event) {
    if (event.getProject() == null) return;
    RunnerAndConfigurationSettings settings = RunManager.getInstance(event.getProject()).getSelectedConfiguration();
    if (settings != null) ExecutionUtil.runConfiguration(settings, executor);
  }
}
