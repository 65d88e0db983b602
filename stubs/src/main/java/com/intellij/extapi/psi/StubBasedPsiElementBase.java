package com.intellij.extapi.psi;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.stubs.IStubElementType;
import com.intellij.psi.stubs.StubElement;

/**
 * Host stand-in: an element that is made either from a tree node or from a stub. The stand-in keeps no stub
 * trees, so an element made from a stub has no node and reports its stub's values only.
 */
public class StubBasedPsiElementBase<T extends StubElement> extends ASTWrapperPsiElement {
  private final T myStub;
  private final IStubElementType myElementType;

  public StubBasedPsiElementBase(ASTNode node) {
    super(node);
    myStub = null;
    myElementType = null;
  }

  public StubBasedPsiElementBase(T stub, IStubElementType nodeType) {
    super(null);
    myStub = stub;
    myElementType = nodeType;
  }

  public T getStub() {
    return myStub;
  }

  public T getGreenStub() {
    return myStub;
  }

  public IStubElementType getElementType() {
    return myElementType;
  }

  @SuppressWarnings("unchecked")
  protected <E extends PsiElement> E getStubOrPsiChild(IStubElementType<?, ? extends E> type) {
    if (myStub != null) {
      for (Object child : myStub.getChildrenStubs()) {
        StubElement<?> stub = (StubElement<?>)child;
        if (stub.getStubType() == type) return (E)stub.getPsi();
      }
      return null;
    }
    return (E)findChildByType(type);
  }

  @Override
  public PsiElement getParent() {
    if (myStub != null) {
      StubElement<?> parent = myStub.getParentStub();
      return parent == null ? null : parent.getPsi();
    }
    return super.getParent();
  }
}
