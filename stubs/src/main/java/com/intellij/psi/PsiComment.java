package com.intellij.psi;

import com.intellij.psi.tree.IElementType;

/** Host stand-in: a comment leaf. */
public interface PsiComment extends PsiElement {
  default IElementType getTokenType() {
    return getNode() == null ? null : getNode().getElementType();
  }
}
