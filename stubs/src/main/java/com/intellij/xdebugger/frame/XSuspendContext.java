package com.intellij.xdebugger.frame;

/** Host stand-in: the state of a suspended program: its execution stacks. */
public abstract class XSuspendContext {
  public XExecutionStack getActiveExecutionStack() {
    return null;
  }
}
