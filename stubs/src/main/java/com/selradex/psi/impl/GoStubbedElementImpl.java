package com.selradex.psi.impl;

import com.selradex.psi.GoFile;
import com.intellij.extapi.psi.StubBasedPsiElementBase;
import com.intellij.lang.ASTNode;
import com.intellij.psi.stubs.IStubElementType;
import com.intellij.psi.stubs.StubBase;
import com.selradex.psi.GoCompositeElement;

/** Go front end stand-in: the base of Go elements that may be made from a stub. */
public abstract class GoStubbedElementImpl<T extends StubBase<?>> extends StubBasedPsiElementBase<T> implements GoCompositeElement {
  public GoStubbedElementImpl(T stub, IStubElementType nodeType) {
    super(stub, nodeType);
  }

  public GoStubbedElementImpl(ASTNode node) {
    super(node);
  }

  @Override
  public String toString() {
    return getClass().getSimpleName();
  }

  @Override
  public GoFile getContainingFile() {
    return super.getContainingFile() instanceof GoFile file ? file : null;
  }
}
