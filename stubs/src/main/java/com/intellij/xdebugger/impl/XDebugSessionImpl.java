package com.intellij.xdebugger.impl;

import com.intellij.openapi.project.Project;
import com.intellij.xdebugger.XDebugSession;
import com.intellij.xdebugger.XSourcePosition;
import com.intellij.xdebugger.frame.XExecutionStack;
import com.intellij.xdebugger.frame.XStackFrame;
import com.intellij.xdebugger.frame.XSuspendContext;

/** Host stand-in: a debugging session; it is suspended at the top frame of the context its process reports. */
public class XDebugSessionImpl implements XDebugSession {
  private final Project project;
  private final String sessionName;
  private volatile XSuspendContext suspendContext;

  public XDebugSessionImpl(Project project, String sessionName) {
    this.project = project;
    this.sessionName = sessionName;
  }

  @Override
  public Project getProject() {
    return project;
  }

  @Override
  public String getSessionName() {
    return sessionName;
  }

  public void positionReached(XSuspendContext context) {
    suspendContext = context;
  }

  public void resume() {
    suspendContext = null;
  }

  public XSuspendContext getSuspendContext() {
    return suspendContext;
  }

  @Override
  public XStackFrame getCurrentStackFrame() {
    XSuspendContext context = suspendContext;
    XExecutionStack stack = context == null ? null : context.getActiveExecutionStack();
    return stack == null ? null : stack.getTopFrame();
  }

  @Override
  public XSourcePosition getCurrentPosition() {
    XStackFrame frame = getCurrentStackFrame();
    return frame == null ? null : frame.getSourcePosition();
  }
}
