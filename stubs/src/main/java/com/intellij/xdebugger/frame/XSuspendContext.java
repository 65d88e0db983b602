package com.intellij.xdebugger.frame;

import java.util.List;

/** Host stand-in: the debuggee stopped: its active stack and the others. */
public abstract class XSuspendContext {
  public XExecutionStack getActiveExecutionStack() {
    return null;
  }

  public XExecutionStack[] getExecutionStacks() {
    return XExecutionStack.EMPTY_ARRAY;
  }

  public void computeExecutionStacks(XExecutionStackContainer container) {
    container.addExecutionStack(List.of(getExecutionStacks()), true);
  }

  /** Receives the stacks of a context. */
  public interface XExecutionStackContainer extends Obsolescent {
    void addExecutionStack(List<? extends XExecutionStack> executionStacks, boolean last);

    void errorOccurred(String errorMessage);
  }
}
