package com.intellij.openapi.editor;

import com.intellij.openapi.editor.colors.TextAttributesKey;

/** Host stand-in: the colour keys of text that no lexer colours. */
public final class HighlighterColors {
  private HighlighterColors() {}

  public static final TextAttributesKey TEXT = TextAttributesKey.createTextAttributesKey("TEXT");
}
