package com.intellij.xdebugger.breakpoints;

import java.util.List;

/** Host stand-in: the project's breakpoints. */
public interface XBreakpointManager {
  List<XBreakpoint<?>> getAllBreakpoints();

  <P extends XBreakpointProperties> XLineBreakpoint<P> addLineBreakpoint(XLineBreakpointType<P> type, String fileUrl, int line, P properties);

  void removeBreakpoint(XBreakpoint<?> breakpoint);
}
