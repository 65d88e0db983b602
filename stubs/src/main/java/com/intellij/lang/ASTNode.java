package com.intellij.lang;

import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.UserDataHolder;
import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;

/** Host stand-in: a node of a parsed tree. */
public interface ASTNode extends UserDataHolder {
  ASTNode[] EMPTY_ARRAY = new ASTNode[0];

  IElementType getElementType();

  String getText();

  CharSequence getChars();

  boolean textContains(char c);

  int getStartOffset();

  int getTextLength();

  TextRange getTextRange();

  ASTNode getTreeParent();

  ASTNode getFirstChildNode();

  ASTNode getLastChildNode();

  ASTNode getTreeNext();

  ASTNode getTreePrev();

  ASTNode[] getChildren(TokenSet filter);

  void addChild(ASTNode child);

  void addChild(ASTNode child, ASTNode anchorBefore);

  void removeChild(ASTNode child);

  void replaceChild(ASTNode oldChild, ASTNode newChild);

  ASTNode findChildByType(IElementType type);

  ASTNode findChildByType(TokenSet types);

  PsiElement getPsi();

  <T extends PsiElement> T getPsi(Class<T> clazz);
}
