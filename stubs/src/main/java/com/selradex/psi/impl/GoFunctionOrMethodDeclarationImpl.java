package com.selradex.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.psi.stubs.IStubElementType;
import com.selradex.psi.GoFunctionOrMethodDeclaration;
import com.selradex.stubs.GoFunctionOrMethodDeclarationStub;

/** Go front end stand-in: the base of function and method declarations. */
public abstract class GoFunctionOrMethodDeclarationImpl<T extends GoFunctionOrMethodDeclarationStub<?>> extends GoNamedElementImpl<T>
  implements GoFunctionOrMethodDeclaration {
  public GoFunctionOrMethodDeclarationImpl(T stub, IStubElementType nodeType) {
    super(stub, nodeType);
  }

  public GoFunctionOrMethodDeclarationImpl(ASTNode node) {
    super(node);
  }
}
