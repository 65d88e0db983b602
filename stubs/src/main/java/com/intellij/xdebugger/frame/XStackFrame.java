package com.intellij.xdebugger.frame;

import com.intellij.xdebugger.XSourcePosition;

/** Host stand-in: a frame of a suspended program; its children are the variables it sees. */
public abstract class XStackFrame extends XValueContainer {
  public XSourcePosition getSourcePosition() {
    return null;
  }
}
