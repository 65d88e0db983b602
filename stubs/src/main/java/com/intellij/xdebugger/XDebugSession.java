package com.intellij.xdebugger;

import com.intellij.openapi.project.Project;
import com.intellij.xdebugger.frame.XStackFrame;

/** Host stand-in: a debugging session; where it is suspended, if it is. */
public interface XDebugSession {
  Project getProject();

  String getSessionName();

  XSourcePosition getCurrentPosition();

  XStackFrame getCurrentStackFrame();
}
