package com.intellij.xdebugger.breakpoints;

/** Host stand-in: the settings a kind of breakpoint keeps besides its position. */
public abstract class XBreakpointProperties<T> {
  public abstract T getState();

  public abstract void loadState(T state);
}
