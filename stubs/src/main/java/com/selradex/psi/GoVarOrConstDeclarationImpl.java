package com.selradex.psi;

import com.intellij.lang.ASTNode;
import com.intellij.psi.stubs.IStubElementType;
import com.intellij.psi.stubs.StubBase;
import com.selradex.psi.impl.GoStubbedElementImpl;

/** Go front end stand-in: the base of var and const declarations. */
public abstract class GoVarOrConstDeclarationImpl<T extends GoVarOrConstSpec<?>, S extends StubBase<?>> extends GoStubbedElementImpl<S>
  implements GoVarOrConstDeclaration<T> {
  public GoVarOrConstDeclarationImpl(S stub, IStubElementType nodeType) {
    super(stub, nodeType);
  }

  public GoVarOrConstDeclarationImpl(ASTNode node) {
    super(node);
  }
}
