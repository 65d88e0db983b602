package com.intellij.xdebugger.frame;

/** Host stand-in: the stack of one thread of a suspended program. */
public abstract class XExecutionStack {
  private final String displayName;

  protected XExecutionStack(String displayName) {
    this.displayName = displayName;
  }

  public String getDisplayName() {
    return displayName;
  }

  public abstract XStackFrame getTopFrame();
}
