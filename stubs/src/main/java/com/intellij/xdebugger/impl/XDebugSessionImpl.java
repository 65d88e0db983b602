package com.intellij.xdebugger.impl;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.RunProfile;
import com.intellij.execution.impl.ConsoleViewImpl;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.execution.ui.ConsoleView;
import com.intellij.execution.ui.ExecutionConsole;
import com.intellij.execution.ui.RunContentDescriptor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.MessageType;
import com.intellij.xdebugger.XDebugProcess;
import com.intellij.xdebugger.XDebugProcessStarter;
import com.intellij.xdebugger.XDebugSession;
import com.intellij.xdebugger.XDebugSessionListener;
import com.intellij.xdebugger.XSourcePosition;
import com.intellij.xdebugger.breakpoints.XBreakpoint;
import com.intellij.xdebugger.breakpoints.XBreakpointHandler;
import com.intellij.xdebugger.frame.XExecutionStack;
import com.intellij.xdebugger.frame.XStackFrame;
import com.intellij.xdebugger.frame.XSuspendContext;
import host.Host;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Host stand-in: a debug session. It keeps where the debuggee stopped, registers the project's breakpoints with the
 * process's handlers, and shows what happens through the launcher (Host.show).
 */
public class XDebugSessionImpl implements XDebugSession {
  private final Project project;
  private final String sessionName;
  private final ExecutionEnvironment environment;
  private final List<XDebugSessionListener> listeners = new CopyOnWriteArrayList<>();
  private final Map<XBreakpoint<?>, String> breakpointStates = new ConcurrentHashMap<>();
  private XDebugProcess process;
  private ConsoleView consoleView;
  private RunContentDescriptor descriptor;
  private volatile XSuspendContext suspendContext;
  private volatile XExecutionStack currentStack;
  private volatile XStackFrame currentFrame;
  private volatile boolean paused;
  private volatile boolean stopped;
  private volatile boolean pauseActionSupported;
  private volatile boolean forceStepIntoActionAllowed = true;
  private volatile boolean readOnly;
  private final host.HostRunnerLayoutUi ui = new host.HostRunnerLayoutUi();

  /** A session of no process and no run (the launcher's debugger suspends such sessions itself). */
  public XDebugSessionImpl(Project project, String sessionName) {
    this(project, sessionName, null);
  }

  public XDebugSessionImpl(Project project, String sessionName, ExecutionEnvironment environment) {
    this.project = project;
    this.sessionName = sessionName;
    this.environment = environment;
  }

  /** Makes the process and its console, then lets the process set its breakpoints. */
  void init(XDebugProcessStarter starter) throws ExecutionException {
    process = starter.start(this);
    ExecutionConsole console = process.createConsole();
    if (console instanceof ConsoleView view) consoleView = view;
    descriptor = new RunContentDescriptor(console, process.getProcessHandler(), console == null ? null : console.getComponent(), sessionName);
    process.getProcessHandler().addProcessListener(new com.intellij.execution.process.ProcessListener() {
      @Override
      public void processTerminated(com.intellij.execution.process.ProcessEvent event) {
        markStopped();
      }
    });
    process.sessionInitialized();
    if (process.checkCanInitBreakpoints()) initBreakpoints();
    Host.show("debugger: session " + sessionName + " started");
  }

  @Override
  public Project getProject() {
    return project;
  }

  @Override
  public XDebugProcess getDebugProcess() {
    return process;
  }

  @Override
  public String getSessionName() {
    return sessionName;
  }

  @Override
  public RunProfile getRunProfile() {
    return environment == null ? null : environment.getRunProfile();
  }

  @Override
  public ExecutionEnvironment getExecutionEnvironment() {
    return environment;
  }

  @Override
  public RunContentDescriptor getRunContentDescriptor() {
    return descriptor;
  }

  @Override
  public ConsoleView getConsoleView() {
    if (consoleView == null) consoleView = new ConsoleViewImpl(project, false);
    return consoleView;
  }

  @Override
  public boolean isStopped() {
    return stopped;
  }

  @Override
  public boolean isPaused() {
    return paused;
  }

  @Override
  public XSuspendContext getSuspendContext() {
    return suspendContext;
  }

  @Override
  public XExecutionStack getCurrentExecutionStack() {
    return currentStack;
  }

  @Override
  public XStackFrame getCurrentStackFrame() {
    return currentFrame;
  }

  @Override
  public void setCurrentStackFrame(XExecutionStack executionStack, XStackFrame frame) {
    currentStack = executionStack;
    currentFrame = frame;
    for (XDebugSessionListener listener : listeners) listener.stackFrameChanged();
  }

  @Override
  public void positionReached(XSuspendContext context) {
    suspendContext = context;
    currentStack = context.getActiveExecutionStack();
    currentFrame = currentStack == null ? null : currentStack.getTopFrame();
    paused = true;
    XSourcePosition position = currentFrame == null ? null : currentFrame.getSourcePosition();
    Host.show("debugger: paused" + (position == null ? "" : " at " + position.getFile().getName() + ":" + (position.getLine() + 1)));
    for (XDebugSessionListener listener : listeners) listener.sessionPaused();
  }

  @Override
  public boolean breakpointReached(XBreakpoint<?> breakpoint, String evaluatedLogExpression, XSuspendContext context) {
    if (evaluatedLogExpression != null) getConsoleView().print(evaluatedLogExpression + "\n", com.intellij.execution.ui.ConsoleViewContentType.NORMAL_OUTPUT);
    positionReached(context);
    return true;
  }

  @Override
  public void sessionResumed() {
    paused = false;
    suspendContext = null;
    currentStack = null;
    currentFrame = null;
    for (XDebugSessionListener listener : listeners) listener.sessionResumed();
  }

  @Override
  public void resume() {
    if (process == null) {
      sessionResumed();
      return;
    }
    if (!paused || stopped) return;
    for (XDebugSessionListener listener : listeners) listener.beforeSessionResume();
    XSuspendContext context = suspendContext;
    sessionResumed();
    if (process != null) process.resume(context);
  }

  public void stepOver() {
    XSuspendContext context = suspendContext;
    for (XDebugSessionListener listener : listeners) listener.beforeSessionResume();
    sessionResumed();
    process.startStepOver(context);
  }

  @Override
  public void stop() {
    if (stopped) return;
    if (process == null) {
      markStopped();
      return;
    }
    process.stopAsync().onProcessed(o -> {
      process.getProcessHandler().destroyProcess();
      markStopped();
    });
  }

  private void markStopped() {
    if (stopped) return;
    stopped = true;
    paused = false;
    Host.show("debugger: session " + sessionName + " stopped");
    for (XDebugSessionListener listener : listeners) listener.sessionStopped();
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  @Override
  public void initBreakpoints() {
    if (process == null) return;
    XDebuggerManagerImpl manager = (XDebuggerManagerImpl)com.intellij.xdebugger.XDebuggerManager.getInstance(project);
    for (XBreakpointHandler handler : process.getBreakpointHandlers()) {
      for (XBreakpoint<?> breakpoint : manager.getBreakpointManager().getAllBreakpoints()) {
        if (breakpoint.isEnabled() && handler.getBreakpointTypeClass().isInstance(breakpoint.getType())) {
          handler.registerBreakpoint(breakpoint);
        }
      }
    }
  }

  @Override
  public void setBreakpointVerified(XBreakpoint<?> breakpoint) {
    breakpointStates.put(breakpoint, "verified");
  }

  @Override
  public void setBreakpointInvalid(XBreakpoint<?> breakpoint, String errorMessage) {
    breakpointStates.put(breakpoint, "invalid: " + errorMessage);
    Host.show("debugger: breakpoint not set: " + errorMessage);
  }

  /** "verified" or "invalid: why", once the process has told; null before. */
  public String getBreakpointState(XBreakpoint<?> breakpoint) {
    return breakpointStates.get(breakpoint);
  }

  @Override
  public void addSessionListener(XDebugSessionListener listener) {
    listeners.add(listener);
  }

  @Override
  public void setPauseActionSupported(boolean isSupported) {
    pauseActionSupported = isSupported;
  }

  public boolean isPauseActionSupported() {
    return pauseActionSupported;
  }

  public void setForceStepIntoActionAllowed(boolean allowed) {
    forceStepIntoActionAllowed = allowed;
  }

  @Override
  public void rebuildViews() {
  }

  @Override
  public void reportMessage(String message, MessageType type) {
    Host.show("debugger: " + message);
  }

  /** The session's tab: the launcher lays out what the debugger adds to it. */
  @Override
  public com.intellij.execution.ui.RunnerLayoutUi getUI() {
    return ui;
  }

  /** A read-only session (a core dump) cannot be resumed or changed. */
  public void setReadOnly(boolean readOnly) {
    this.readOnly = readOnly;
  }

  public boolean isReadOnly() {
    return readOnly;
  }
}
