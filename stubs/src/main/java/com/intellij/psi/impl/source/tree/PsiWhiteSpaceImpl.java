package com.intellij.psi.impl.source.tree;

import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiWhiteSpace;

/** Host stand-in: the element of white space. */
public class PsiWhiteSpaceImpl extends LeafPsiElement implements PsiWhiteSpace {
  public PsiWhiteSpaceImpl(LeafElement node) {
    super(node);
  }

  @Override
  public void accept(PsiElementVisitor visitor) {
    visitor.visitWhiteSpace(this);
  }
}
