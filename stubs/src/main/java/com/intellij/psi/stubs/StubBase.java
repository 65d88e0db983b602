package com.intellij.psi.stubs;

import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.psi.PsiElement;

import java.util.ArrayList;
import java.util.List;

/** Host stand-in: a stub linked to its parent and children. */
public abstract class StubBase<T extends PsiElement> extends UserDataHolderBase implements StubElement<T> {
  private final StubElement myParent;
  private final IStubElementType myType;
  private final List<StubElement> myChildren = new ArrayList<>();
  private T myPsi;

  @SuppressWarnings("unchecked")
  protected StubBase(StubElement parent, IStubElementType elementType) {
    myParent = parent;
    myType = elementType;
    if (parent instanceof StubBase<?> base) base.myChildren.add(this);
  }

  @Override
  public IStubElementType getStubType() {
    return myType;
  }

  @Override
  public StubElement getParentStub() {
    return myParent;
  }

  @Override
  public List<StubElement> getChildrenStubs() {
    return myChildren;
  }

  public void setPsi(T psi) {
    myPsi = psi;
  }

  @Override
  public T getPsi() {
    return myPsi;
  }
}
