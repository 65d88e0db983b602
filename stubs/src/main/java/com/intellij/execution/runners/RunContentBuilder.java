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

  /** Shows the run under the given name; a runner with its own tool window gets the run's tab there. */
  public RunContentDescriptor showRunContent(RunContentDescriptor reuseContent, String displayName, javax.swing.Icon icon,
                                             com.intellij.execution.configurations.RunProfile profile) {
    RunContentDescriptor descriptor = showRunContent(reuseContent);
    ProgramRunner<?> runner = environment.getRunner();
    String toolWindowId = runner == null ? null : runner.getContentToolWindowId(environment);
    if (toolWindowId != null) {
      descriptor.setContentToolWindowId(toolWindowId);
      com.intellij.openapi.wm.ToolWindow window = com.intellij.openapi.wm.ToolWindowManager.getInstance(environment.getProject()).getToolWindow(toolWindowId);
      if (window != null && descriptor.getComponent() != null) {
        com.intellij.ui.content.Content content = com.intellij.ui.content.ContentFactory.getInstance().createContent(descriptor.getComponent(), displayName, false);
        content.putUserData(RunContentDescriptor.DESCRIPTOR_KEY, descriptor);
        window.getContentManager().addContent(content);
        window.getContentManager().setSelectedContent(content);
      }
    }
    return descriptor;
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
