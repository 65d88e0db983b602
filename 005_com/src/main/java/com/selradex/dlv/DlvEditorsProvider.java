package com.selradex.dlv;

import com.intellij.openapi.fileTypes.FileType;
import com.selradex.GoFileType;
import org.jetbrains.annotations.NotNull;

/**
 * Expressions typed in the debugger (watches, conditions) are Go.
 */
public final class DlvEditorsProvider extends com.intellij.xdebugger.evaluation.XDebuggerEditorsProvider {
  @Override
  public @NotNull FileType getFileType() {
    return GoFileType.INSTANCE;
  }
}
