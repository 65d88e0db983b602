package com.selradex.dlv;

import org.jetbrains.annotations.NotNull;

/**
 * A frame's function as the frame list shows it: the function name and the import path of its
 * package, e.g. "(*Server).Serve" and "net/http".
 */
public final class DlvStackFuncName {
  private final String myFuncName;
  private final String myPackageImportPath;

  public DlvStackFuncName(@NotNull String funcName, @NotNull String packageImportPath) {
    myFuncName = funcName;
    myPackageImportPath = packageImportPath;
  }

  public @NotNull String getFuncName() {
    return myFuncName;
  }

  public @NotNull String getPackageImportPath() {
    return myPackageImportPath;
  }
}
