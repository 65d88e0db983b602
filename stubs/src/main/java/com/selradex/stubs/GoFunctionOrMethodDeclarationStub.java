package com.selradex.stubs;

import com.intellij.psi.stubs.IStubElementType;
import com.intellij.psi.stubs.StubElement;
import com.selradex.psi.GoFunctionOrMethodDeclaration;

/** Go front end stand-in: the stub of a function or method declaration. */
public class GoFunctionOrMethodDeclarationStub<T extends GoFunctionOrMethodDeclaration> extends GoNamedStub<T> {
  public GoFunctionOrMethodDeclarationStub(StubElement parent, IStubElementType elementType, String name, boolean isPublic,
                                           boolean isDeprecated) {
    super(parent, elementType, name, isPublic, isDeprecated);
  }
}
