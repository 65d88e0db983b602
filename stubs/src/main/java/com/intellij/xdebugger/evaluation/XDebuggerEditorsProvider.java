package com.intellij.xdebugger.evaluation;

import com.intellij.openapi.fileTypes.FileType;

/** Host stand-in: the language the debugger's expression editors use. */
public abstract class XDebuggerEditorsProvider {
  public abstract FileType getFileType();
}
