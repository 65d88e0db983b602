package com.intellij.execution.actions;

import com.intellij.execution.Executor;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;

/** Host stand-in: runs the configuration made from the editor's context with an executor (the gutter's run actions). */
public class RunContextAction extends AnAction {
  private final Executor executor;

  public RunContextAction(Executor executor) {
    super(executor.getStartActionText(), executor.getDescription(), executor.getIcon());
    this.executor = executor;
  }

  public Executor getExecutor() {
    return executor;
  }

  @Override
  public void actionPerformed(AnActionEvent event) {
    com.intellij.execution.RunnerAndConfigurationSettings settings =
      event.getProject() == null ? null : com.intellij.execution.RunManager.getInstance(event.getProject()).getSelectedConfiguration();
    if (settings != null) com.intellij.execution.runners.ExecutionUtil.runConfiguration(settings, executor);
  }
}
