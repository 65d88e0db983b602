package com.intellij.xdebugger;

import com.intellij.openapi.vfs.VirtualFile;

/** Host stand-in: a line of a file the debugger is at or points to (lines count from 0). */
public interface XSourcePosition {
  int getLine();

  int getOffset();

  VirtualFile getFile();
}
