package com.selradex.psi.impl;

import com.selradex.psi.GoFile;
import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.selradex.psi.GoCompositeElement;

/** Go front end stand-in: the base of Go elements made from a tree node. */
public class GoCompositeElementImpl extends ASTWrapperPsiElement implements GoCompositeElement {
  public GoCompositeElementImpl(ASTNode node) {
    super(node);
  }

  @Override
  public GoFile getContainingFile() {
    return super.getContainingFile() instanceof GoFile file ? file : null;
  }
}
