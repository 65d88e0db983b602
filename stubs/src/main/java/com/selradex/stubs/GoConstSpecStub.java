package com.selradex.stubs;

import com.intellij.psi.stubs.IStubElementType;
import com.intellij.psi.stubs.StubBase;
import com.intellij.psi.stubs.StubElement;
import com.selradex.psi.GoConstSpec;

/** Go front end stand-in: the stub of a const spec. */
public class GoConstSpecStub extends StubBase<GoConstSpec> {
  public GoConstSpecStub(StubElement parent, IStubElementType elementType) {
    super(parent, elementType);
  }
}
