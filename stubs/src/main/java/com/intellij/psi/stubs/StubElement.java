package com.intellij.psi.stubs;

import com.intellij.psi.PsiElement;

import java.util.List;

/** Host stand-in: the part of an element kept without parsing the file, for indexes. */
public interface StubElement<T extends PsiElement> {
  IStubElementType getStubType();

  StubElement getParentStub();

  List<StubElement> getChildrenStubs();

  T getPsi();
}
