package com.intellij.structuralsearch.impl.matcher;

/** Host stand-in: where a structural search pattern's text is placed to parse it. */
public enum PatternTreeContext {
  File, Block, Class, Expression
}
