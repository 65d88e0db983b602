package com.intellij.xdebugger.breakpoints;

/** Host stand-in: a breakpoint on a line of a file (lines count from 0). */
public interface XLineBreakpoint<P extends XBreakpointProperties> extends XBreakpoint<P> {
  int getLine();

  String getFileUrl();

  String getPresentableFilePath();
}
