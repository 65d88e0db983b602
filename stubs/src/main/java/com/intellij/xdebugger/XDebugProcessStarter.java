package com.intellij.xdebugger;

import com.intellij.execution.ExecutionException;

/** Host stand-in: makes the debug process of a new session. */
public abstract class XDebugProcessStarter {
  public abstract XDebugProcess start(XDebugSession session) throws ExecutionException;
}
