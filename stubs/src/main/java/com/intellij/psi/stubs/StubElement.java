package com.intellij.psi.stubs;

import com.intellij.psi.PsiElement;

import java.util.List;

/** Host stand-in: the part of an element kept without parsing the file, for indexes. */
public interface StubElement<T extends PsiElement> {
  IStubElementType getStubType();

  StubElement getParentStub();

  List<StubElement> getChildrenStubs();

  T getPsi();

  /** The stub of the whole file, at the root of this stub's tree. */
  default PsiFileStub<?> getContainingFileStub() {
    StubElement<?> stub = this;
    while (stub.getParentStub() != null) stub = stub.getParentStub();
    return stub instanceof PsiFileStub<?> file ? file : null;
  }
}
