package com.intellij.xdebugger;

import com.intellij.openapi.project.Project;

/** Host stand-in: the project's debugging sessions; the launcher's debugger (host.HostDebugger) starts them. */
public abstract class XDebuggerManager {
  public static XDebuggerManager getInstance(Project project) {
    return project.getService(XDebuggerManager.class);
  }

  public abstract XDebugSession[] getDebugSessions();

  public abstract XDebugSession getCurrentSession();
}
