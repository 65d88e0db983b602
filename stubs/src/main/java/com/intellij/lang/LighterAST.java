package com.intellij.lang;

import java.util.List;

/** Host stand-in: a light tree over a text: nodes know their type and range, the tree knows parents and children. */
public abstract class LighterAST {
  private final CharSequence myText;

  protected LighterAST(CharSequence text) {
    myText = text;
  }

  public CharSequence getText() {
    return myText;
  }

  public abstract LighterASTNode getRoot();

  public abstract LighterASTNode getParent(LighterASTNode node);

  public abstract List<LighterASTNode> getChildren(LighterASTNode parent);
}
