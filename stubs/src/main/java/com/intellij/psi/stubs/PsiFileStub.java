package com.intellij.psi.stubs;

import com.intellij.psi.PsiFile;

/** Host stand-in: the stub of a whole file. */
public interface PsiFileStub<T extends PsiFile> extends StubElement<T> {
}
