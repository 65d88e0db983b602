package com.intellij.lang.parser;

import com.intellij.psi.tree.IElementType;

/** Host stand-in: helpers of generated parsers: the type of a block the parser skipped. */
public class GeneratedParserUtilBase {
  public static final IElementType DUMMY_BLOCK = new IElementType("DUMMY_BLOCK", null);
}
