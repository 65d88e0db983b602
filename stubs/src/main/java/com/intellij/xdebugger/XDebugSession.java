package com.intellij.xdebugger;

import com.intellij.execution.configurations.RunProfile;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.execution.ui.ConsoleView;
import com.intellij.execution.ui.RunContentDescriptor;
import com.intellij.openapi.project.Project;
import com.intellij.xdebugger.breakpoints.XBreakpoint;
import com.intellij.xdebugger.frame.XExecutionStack;
import com.intellij.xdebugger.frame.XStackFrame;
import com.intellij.xdebugger.frame.XSuspendContext;

/** Host stand-in: a debug session: where the debuggee stopped, its breakpoints, its console and its end. */
public interface XDebugSession {
  com.intellij.openapi.actionSystem.DataKey<XDebugSession> DATA_KEY = com.intellij.openapi.actionSystem.DataKey.create("XDebugSessionTab.XDebugSession");

  /** The layout of the session's tab, or null when the session shows none. */
  default com.intellij.execution.ui.RunnerLayoutUi getUI() {
    return null;
  }

  Project getProject();

  XDebugProcess getDebugProcess();

  String getSessionName();

  RunProfile getRunProfile();

  ExecutionEnvironment getExecutionEnvironment();

  RunContentDescriptor getRunContentDescriptor();

  ConsoleView getConsoleView();

  boolean isStopped();

  boolean isPaused();

  XSuspendContext getSuspendContext();

  XExecutionStack getCurrentExecutionStack();

  XStackFrame getCurrentStackFrame();

  default XSourcePosition getCurrentPosition() {
    XStackFrame frame = getCurrentStackFrame();
    return frame == null ? null : frame.getSourcePosition();
  }

  void setCurrentStackFrame(XExecutionStack executionStack, XStackFrame frame);

  void positionReached(XSuspendContext suspendContext);

  boolean breakpointReached(XBreakpoint<?> breakpoint, String evaluatedLogExpression, XSuspendContext suspendContext);

  void sessionResumed();

  void resume();

  void stop();

  void initBreakpoints();

  void setBreakpointVerified(XBreakpoint<?> breakpoint);

  void setBreakpointInvalid(XBreakpoint<?> breakpoint, String errorMessage);

  void addSessionListener(XDebugSessionListener listener);

  void setPauseActionSupported(boolean isSupported);

  void rebuildViews();

  void reportMessage(String message, com.intellij.openapi.ui.MessageType type);
}
