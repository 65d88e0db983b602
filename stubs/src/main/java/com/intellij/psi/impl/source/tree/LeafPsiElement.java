package com.intellij.psi.impl.source.tree;

import com.intellij.lang.ASTNode;
import com.intellij.psi.impl.PsiElementBase;
import com.intellij.psi.tree.IElementType;

/** Host stand-in: the element of a token. */
public class LeafPsiElement extends PsiElementBase {
  private final LeafElement myNode;

  public LeafPsiElement(LeafElement node) {
    myNode = node;
    node.setPsi(this);
  }

  public LeafPsiElement(IElementType type, CharSequence text) {
    this(new LeafElement(type, text));
  }

  @Override
  public ASTNode getNode() {
    return myNode;
  }

  public IElementType getElementType() {
    return myNode.getElementType();
  }
}
