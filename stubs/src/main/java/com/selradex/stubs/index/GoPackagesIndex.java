package com.selradex.stubs.index;

import com.intellij.psi.stubs.StubIndexKey;
import com.selradex.psi.GoFile;

/** Go front end stand-in: the index of Go files by package name. */
public final class GoPackagesIndex {
  public static final StubIndexKey<String, GoFile> KEY = StubIndexKey.createIndexKey("go.packages");

  private GoPackagesIndex() {
  }
}
