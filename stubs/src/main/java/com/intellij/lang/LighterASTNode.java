package com.intellij.lang;

import com.intellij.psi.tree.IElementType;

/** Host stand-in: a node of a light tree, with its type and place in the text. */
public interface LighterASTNode {
  LighterASTNode[] EMPTY_ARRAY = new LighterASTNode[0];

  IElementType getTokenType();

  int getStartOffset();

  int getEndOffset();

  default int getTextLength() {
    return getEndOffset() - getStartOffset();
  }
}
