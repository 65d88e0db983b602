package com.selradex.psi;

import com.intellij.lang.ASTNode;
import com.intellij.psi.stubs.IStubElementType;
import com.intellij.psi.stubs.StubBase;
import com.selradex.psi.impl.GoStubbedElementImpl;

/** Go front end stand-in: the base of var and const specs. */
public abstract class GoVarOrConstSpecImpl<T extends GoVarOrConstDefinition, S extends StubBase<?>> extends GoStubbedElementImpl<S>
  implements GoVarOrConstSpec<T> {
  public GoVarOrConstSpecImpl(S stub, IStubElementType nodeType) {
    super(stub, nodeType);
  }

  public GoVarOrConstSpecImpl(ASTNode node) {
    super(node);
  }
}
