package com.selradex.stubs;

import com.intellij.psi.stubs.PsiFileStubImpl;
import com.selradex.psi.GoFile;

/** Go front end stand-in: the stub of a Go file, which keeps its package name. */
public class GoFileStub extends PsiFileStubImpl<GoFile> {
  private final String myPackageName;

  public GoFileStub(String packageName) {
    super(null);
    myPackageName = packageName;
  }

  public String getPackageName() {
    return myPackageName;
  }
}
