package com.selradex.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.psi.stubs.IStubElementType;
import com.selradex.psi.GoType;
import com.selradex.psi.GoTypeReferenceExpression;
import com.selradex.stubs.GoTypeStub;

/** Go front end stand-in: the base of Go type elements. */
public class GoTypeImpl extends GoStubbedElementImpl<GoTypeStub> implements GoType {
  public GoTypeImpl(GoTypeStub stub, IStubElementType nodeType) {
    super(stub, nodeType);
  }

  public GoTypeImpl(ASTNode node) {
    super(node);
  }

  @Override
  public String getPresentationText() {
    return getText();
  }

  @Override
  public GoTypeReferenceExpression getTypeReferenceExpression() {
    return findChildByClass(GoTypeReferenceExpression.class);
  }
}
