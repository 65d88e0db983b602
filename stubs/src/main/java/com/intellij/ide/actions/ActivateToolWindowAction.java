package com.intellij.ide.actions;

import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.project.DumbAwareAction;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.wm.ToolWindow;
import com.intellij.openapi.wm.ToolWindowManager;

/** Host stand-in: the action that shows a tool window. */
public class ActivateToolWindowAction extends DumbAwareAction {
  private final String toolWindowId;

  protected ActivateToolWindowAction(String toolWindowId) {
    super(toolWindowId);
    this.toolWindowId = toolWindowId;
  }

  public String getToolWindowId() {
    return toolWindowId;
  }

  @Override
  public void update(AnActionEvent e) {
    Project project = e.getProject();
    e.getPresentation().setEnabledAndVisible(project != null && ToolWindowManager.getInstance(project).getToolWindow(toolWindowId) != null);
  }

  @Override
  public void actionPerformed(AnActionEvent e) {
    Project project = e.getProject();
    if (project == null) return;
    ToolWindow window = ToolWindowManager.getInstance(project).getToolWindow(toolWindowId);
    if (window != null) window.activate(null);
  }
}
