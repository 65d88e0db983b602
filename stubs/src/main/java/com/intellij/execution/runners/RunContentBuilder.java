package com.intellij.execution.runners;

import com.intellij.execution.ExecutionResult;
import com.intellij.execution.ui.RunContentDescriptor;
import com.intellij.execution.ui.RunContentManager;

/**
 * Host stand-in: shows a started run in the run content (the launcher prints what its console shows); a console that
 * lays out the run tab itself does so in a host.HostRunnerLayoutUi.
 */
public class RunContentBuilder {
  private final ExecutionResult result;
  private final ExecutionEnvironment environment;

  public RunContentBuilder(ExecutionResult result, ExecutionEnvironment environment) {
    this.result = result;
    this.environment = environment;
  }

  public RunContentDescriptor showRunContent(RunContentDescriptor reuseContent) {
    javax.swing.JComponent component = result.getExecutionConsole() == null ? null : result.getExecutionConsole().getComponent();
    if (result.getExecutionConsole() instanceof com.intellij.execution.ui.ExecutionConsoleEx console) {
      host.HostRunnerLayoutUi layout = new host.HostRunnerLayoutUi();
      console.buildUi(layout);
      component = layout.getComponent();
    }
    RunContentDescriptor descriptor = new RunContentDescriptor(result.getExecutionConsole(), result.getProcessHandler(), component,
                                                               environment.getRunProfile().getName());
    RunContentManager.getInstance(environment.getProject()).showRunContent(environment.getExecutor(), descriptor);
    if (result.getProcessHandler() != null) result.getProcessHandler().startNotify();
    return descriptor;
  }
}
