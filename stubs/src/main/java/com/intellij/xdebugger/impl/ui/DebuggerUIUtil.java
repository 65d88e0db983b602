package com.intellij.xdebugger.impl.ui;

import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.project.Project;
import com.intellij.xdebugger.XDebugSession;
import com.intellij.xdebugger.XDebuggerManager;

/** Host stand-in: debugger UI helpers. */
public final class DebuggerUIUtil {
  private DebuggerUIUtil() {}

  /** The session an action works on: the project's current one. */
  public static XDebugSession getSession(AnActionEvent e) {
    Project project = e.getProject();
    return project == null ? null : XDebuggerManager.getInstance(project).getCurrentSession();
  }
}
