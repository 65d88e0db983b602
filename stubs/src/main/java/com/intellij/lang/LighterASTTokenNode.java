package com.intellij.lang;

/** Host stand-in: a token of a light tree. */
public interface LighterASTTokenNode extends LighterASTNode {
  CharSequence getText();
}
