package com.intellij.lang;

import com.intellij.psi.tree.IElementType;

/** Host stand-in: builds a tree from a builder's tokens. */
public interface PsiParser {
  ASTNode parse(IElementType root, PsiBuilder builder);
}
