package com.intellij.xdebugger.breakpoints;

import com.intellij.xdebugger.XExpression;
import com.intellij.xdebugger.XSourcePosition;

/** Host stand-in: a breakpoint: its type, properties, condition and whether it is on. */
public interface XBreakpoint<P extends XBreakpointProperties> {
  XBreakpointType<?, P> getType();

  P getProperties();

  boolean isEnabled();

  void setEnabled(boolean enabled);

  XSourcePosition getSourcePosition();

  XExpression getConditionExpression();
}
