package com.intellij.xdebugger.impl;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.execution.ui.RunContentDescriptor;
import com.intellij.notification.NotificationGroup;
import com.intellij.openapi.project.Project;
import com.intellij.xdebugger.XDebugProcess;
import com.intellij.xdebugger.XDebugProcessStarter;
import com.intellij.xdebugger.XDebugSession;
import com.intellij.xdebugger.XDebuggerManager;
import com.intellij.xdebugger.XExpression;
import com.intellij.xdebugger.XSourcePosition;
import com.intellij.xdebugger.XDebuggerUtil;
import com.intellij.xdebugger.breakpoints.XBreakpoint;
import com.intellij.xdebugger.breakpoints.XBreakpointManager;
import com.intellij.xdebugger.breakpoints.XBreakpointProperties;
import com.intellij.xdebugger.breakpoints.XBreakpointType;
import com.intellij.xdebugger.breakpoints.XLineBreakpoint;
import com.intellij.xdebugger.breakpoints.XLineBreakpointType;
import com.intellij.openapi.vfs.VirtualFileManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Host stand-in: the project's debug sessions and breakpoints, kept in memory. */
public class XDebuggerManagerImpl extends XDebuggerManager {
  private static final NotificationGroup NOTIFICATION_GROUP = new NotificationGroup("Debugger messages");

  private final Project project;
  private final List<XDebugSession> sessions = new CopyOnWriteArrayList<>();
  private final BreakpointManager breakpointManager = new BreakpointManager();

  public XDebuggerManagerImpl(Project project) {
    this.project = project;
  }

  public static NotificationGroup getNotificationGroup() {
    return NOTIFICATION_GROUP;
  }

  @Override
  public XBreakpointManager getBreakpointManager() {
    return breakpointManager;
  }

  @Override
  public XDebugSession[] getDebugSessions() {
    return sessions.toArray(new XDebugSession[0]);
  }

  public void add(XDebugSession session) {
    sessions.add(session);
  }

  public void remove(XDebugSession session) {
    sessions.remove(session);
  }

  @Override
  public <T extends XDebugProcess> List<? extends T> getDebugProcesses(Class<T> processClass) {
    List<T> result = new ArrayList<>();
    for (XDebugSession session : sessions) {
      if (processClass.isInstance(session.getDebugProcess())) result.add(processClass.cast(session.getDebugProcess()));
    }
    return result;
  }

  @Override
  public XDebugSession getCurrentSession() {
    for (int i = sessions.size() - 1; i >= 0; i--) {
      if (!sessions.get(i).isStopped()) return sessions.get(i);
    }
    return null;
  }

  @Override
  public XDebugSessionBuilder newSessionBuilder(XDebugProcessStarter starter) {
    return new XDebugSessionBuilder() {
      private ExecutionEnvironment environment;
      private String sessionName;

      @Override
      public XDebugSessionBuilder environment(ExecutionEnvironment environment) {
        this.environment = environment;
        return this;
      }

      @Override
      public XDebugSessionBuilder sessionName(String sessionName) {
        this.sessionName = sessionName;
        return this;
      }

      @Override
      public XDebugSessionBuilder contentToReuse(RunContentDescriptor contentToReuse) {
        return this;
      }

      @Override
      public XDebugSessionBuilder showTab(boolean showTab) {
        return this;
      }

      @Override
      public XDebugSessionBuilderResult startSession() throws ExecutionException {
        String name = sessionName != null ? sessionName
                      : environment != null && environment.getRunProfile() != null ? environment.getRunProfile().getName() : "Debug";
        XDebugSessionImpl session = new XDebugSessionImpl(project, name, environment);
        sessions.add(session);
        session.init(starter);
        return new XDebugSessionBuilderResult() {
          @Override
          public XDebugSession getSession() {
            return session;
          }

          @Override
          public RunContentDescriptor getRunContentDescriptor() {
            return session.getRunContentDescriptor();
          }
        };
      }
    };
  }

  /** The breakpoints set in the project. */
  private static final class BreakpointManager implements XBreakpointManager {
    private final List<XBreakpoint<?>> breakpoints = new CopyOnWriteArrayList<>();

    @Override
    public List<XBreakpoint<?>> getAllBreakpoints() {
      return new ArrayList<>(breakpoints);
    }

    @Override
    public <P extends XBreakpointProperties> XLineBreakpoint<P> addLineBreakpoint(XLineBreakpointType<P> type, String fileUrl, int line,
                                                                                   P properties) {
      LineBreakpoint<P> breakpoint = new LineBreakpoint<>(type, fileUrl, line, properties);
      breakpoints.add(breakpoint);
      return breakpoint;
    }

    @Override
    public void removeBreakpoint(XBreakpoint<?> breakpoint) {
      breakpoints.remove(breakpoint);
    }
  }

  private static final class LineBreakpoint<P extends XBreakpointProperties> implements XLineBreakpoint<P> {
    private final XLineBreakpointType<P> type;
    private final String fileUrl;
    private final int line;
    private final P properties;
    private volatile boolean enabled = true;

    private LineBreakpoint(XLineBreakpointType<P> type, String fileUrl, int line, P properties) {
      this.type = type;
      this.fileUrl = fileUrl;
      this.line = line;
      this.properties = properties;
    }

    @Override
    public XBreakpointType<?, P> getType() {
      return type;
    }

    @Override
    public P getProperties() {
      return properties;
    }

    @Override
    public boolean isEnabled() {
      return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
      this.enabled = enabled;
    }

    @Override
    public XSourcePosition getSourcePosition() {
      return XDebuggerUtil.getInstance().createPosition(VirtualFileManager.getInstance().findFileByUrl(fileUrl), line);
    }

    @Override
    public XExpression getConditionExpression() {
      return null;
    }

    @Override
    public int getLine() {
      return line;
    }

    @Override
    public String getFileUrl() {
      return fileUrl;
    }

    @Override
    public String getPresentableFilePath() {
      return fileUrl;
    }
  }
}
