package com.intellij.xdebugger;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.execution.ui.RunContentDescriptor;
import com.intellij.openapi.project.Project;
import com.intellij.xdebugger.breakpoints.XBreakpointManager;

import java.util.List;

/** Host stand-in: the project's debug sessions and breakpoints. */
public abstract class XDebuggerManager {
  public static final com.intellij.util.messages.Topic<XDebuggerManagerListener> TOPIC =
    new com.intellij.util.messages.Topic<>("XDebuggerManagerListener", XDebuggerManagerListener.class);

  public static XDebuggerManager getInstance(Project project) {
    return project.getService(XDebuggerManager.class);
  }

  public abstract XBreakpointManager getBreakpointManager();

  public abstract XDebugSession[] getDebugSessions();

  public abstract <T extends XDebugProcess> List<? extends T> getDebugProcesses(Class<T> processClass);

  public abstract XDebugSession getCurrentSession();

  public abstract XDebugSessionBuilder newSessionBuilder(XDebugProcessStarter starter);

  /** Sets up a session: its environment, name and tab, then starts it. */
  public interface XDebugSessionBuilder {
    XDebugSessionBuilder environment(ExecutionEnvironment environment);

    XDebugSessionBuilder sessionName(String sessionName);

    XDebugSessionBuilder contentToReuse(RunContentDescriptor contentToReuse);

    XDebugSessionBuilder showTab(boolean showTab);

    XDebugSessionBuilderResult startSession() throws ExecutionException;
  }

  public interface XDebugSessionBuilderResult {
    XDebugSession getSession();

    RunContentDescriptor getRunContentDescriptor();
  }
}
