package com.intellij.lang;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;

/** Host stand-in: a node of a syntax tree, seen through its element. */
public interface ASTNode {
  IElementType getElementType();

  String getText();

  TextRange getTextRange();

  default int getStartOffset() {
    return getTextRange().getStartOffset();
  }

  default int getTextLength() {
    return getTextRange().getLength();
  }

  PsiElement getPsi();

  default ASTNode getTreeParent() {
    PsiElement parent = getPsi().getParent();
    return parent == null ? null : parent.getNode();
  }
}
