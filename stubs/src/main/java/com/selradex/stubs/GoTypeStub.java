package com.selradex.stubs;

import com.intellij.psi.stubs.IStubElementType;
import com.intellij.psi.stubs.StubBase;
import com.intellij.psi.stubs.StubElement;
import com.selradex.psi.GoType;

/** Go front end stand-in: the stub of a type element. */
public class GoTypeStub extends StubBase<GoType> {
  public GoTypeStub(StubElement parent, IStubElementType elementType) {
    super(parent, elementType);
  }
}
