package com.intellij.psi.stubs;

import com.intellij.psi.PsiElement;

/** Host stand-in: a stub that keeps nothing but its place in the tree. */
public class EmptyStub<T extends PsiElement> extends StubBase<T> {
  public EmptyStub(StubElement parent, IStubElementType elementType) {
    super(parent, elementType);
  }
}
