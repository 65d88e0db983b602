package com.intellij.lang;

/** Host stand-in: a light tree node made by the parser's builder, which can give its text. */
public interface LighterASTSyntaxTreeBuilderBackedNode extends LighterASTNode {
  CharSequence getText();
}
