package com.selradex.psi.impl;

import com.selradex.psi.GoTypeSpec;
import com.selradex.psi.GoTypeArguments;
import com.intellij.psi.ResolveState;
import com.intellij.psi.PsiElement;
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

  @Override
  public PsiElement contextlessResolve() {
    GoTypeReferenceExpression reference = getTypeReferenceExpression();
    return reference == null ? null : reference.resolve();
  }

  @Override
  public PsiElement resolve(PsiElement context) {
    return contextlessResolve();
  }

  @Override
  public GoTypeArguments getTypeArguments() {
    return com.intellij.psi.util.PsiTreeUtil.getChildOfType(this, GoTypeArguments.class);
  }

  /** The type a named type's spec declares, else the type itself. */
  @Override
  public GoType getUnderlyingType(ResolveState state) {
    return contextlessResolve() instanceof GoTypeSpec spec && spec.getSpecType().getType() != null ? spec.getSpecType().getType() : this;
  }

  @Override
  public GoType getUnderlyingType(PsiElement context) {
    return getUnderlyingType((ResolveState)null);
  }
}
