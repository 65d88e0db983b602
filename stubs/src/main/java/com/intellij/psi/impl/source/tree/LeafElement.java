package com.intellij.psi.impl.source.tree;

import com.intellij.psi.tree.IElementType;

/** Host stand-in: a token of a parsed tree, holding its text. */
public class LeafElement extends TreeElement {
  private final CharSequence myText;

  public LeafElement(IElementType type, CharSequence text) {
    super(type);
    myText = text;
  }

  @Override
  public String getText() {
    return myText.toString();
  }

  @Override
  public int getTextLength() {
    return myText.length();
  }
}
