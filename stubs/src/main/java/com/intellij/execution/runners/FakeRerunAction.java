package com.intellij.execution.runners;

import com.intellij.execution.ExecutionDataKeys;
import com.intellij.execution.ExecutionException;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;

/** Host stand-in: the run tab's "Rerun" action: it runs the tab's execution environment again. */
public class FakeRerunAction extends AnAction {
  protected ExecutionEnvironmentProxy getEnvironmentProxy(AnActionEvent event) {
    ExecutionEnvironment environment = event.getData(ExecutionDataKeys.EXECUTION_ENVIRONMENT);
    return environment == null ? null : () -> environment;
  }

  @Override
  public void update(AnActionEvent event) {
    event.getPresentation().setEnabled(getEnvironmentProxy(event) != null);
  }

  @Override
  public void actionPerformed(AnActionEvent event) {
    ExecutionEnvironmentProxy proxy = getEnvironmentProxy(event);
    if (proxy == null) return;
    ExecutionEnvironment environment = proxy.getExecutionEnvironment();
    try {
      environment.getRunner().execute(environment);
    }
    catch (ExecutionException e) {
      ExecutionUtil.handleExecutionError(environment, e);
    }
  }
}
