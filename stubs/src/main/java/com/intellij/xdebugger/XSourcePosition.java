package com.intellij.xdebugger;

import com.intellij.openapi.vfs.VirtualFile;

/** Host stand-in: a place in a source file where a debugged program is. */
public interface XSourcePosition {
  int getLine();

  int getOffset();

  VirtualFile getFile();
}
