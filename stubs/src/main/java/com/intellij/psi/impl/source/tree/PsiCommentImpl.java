package com.intellij.psi.impl.source.tree;

import com.intellij.psi.PsiComment;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.tree.IElementType;

/** Host stand-in: the element of a comment. */
public class PsiCommentImpl extends LeafPsiElement implements PsiComment {
  public PsiCommentImpl(LeafElement node) {
    super(node);
  }

  @Override
  public IElementType getTokenType() {
    return getElementType();
  }

  @Override
  public void accept(PsiElementVisitor visitor) {
    visitor.visitComment(this);
  }
}
