package com.selradex.dlv;

import com.intellij.xdebugger.XDebugSession;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Splits the full names Delve gives functions ("github.com/a/b.(*T).M") into the package's import
 * path and the function's own name.
 */
public final class DlvSymbolPrettier {
  private final XDebugSession mySession;

  public DlvSymbolPrettier(@NotNull XDebugSession session) {
    mySession = session;
  }

  public @NotNull DlvStackFuncName prettify(@Nullable String fullName, @NotNull String unknownName) {
    if (fullName == null || fullName.isEmpty()) return new DlvStackFuncName(unknownName, "");
    // The package path ends at the first dot after the last slash: "a/b.c.(*T).M" splits at "b.".
    int lastSlash = fullName.lastIndexOf('/');
    int dot = fullName.indexOf('.', lastSlash + 1);
    if (dot < 0) return new DlvStackFuncName(fullName, "");
    return new DlvStackFuncName(fullName.substring(dot + 1), fullName.substring(0, dot));
  }
}
