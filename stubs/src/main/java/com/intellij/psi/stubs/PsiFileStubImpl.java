package com.intellij.psi.stubs;

import com.intellij.psi.PsiFile;

/** Host stand-in: the stub of a whole file, the root of the stub tree. */
public class PsiFileStubImpl<T extends PsiFile> extends StubBase<T> implements PsiFileStub<T> {
  public PsiFileStubImpl(T file) {
    super(null, null);
    setPsi(file);
  }
}
