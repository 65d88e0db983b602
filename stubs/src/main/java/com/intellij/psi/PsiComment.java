package com.intellij.psi;

import com.intellij.psi.tree.IElementType;

/** Host stand-in: a comment. */
public interface PsiComment extends PsiElement {
  IElementType getTokenType();
}
