package com.intellij.openapi.editor.colors;

import java.awt.Font;

/** Host stand-in: the editor's font and colours. */
public interface EditorColorsScheme {
  String getName();

  Font getFont(EditorFontType type);

  /** The attributes of a colour key; the stand-in's scheme draws no colours, so they are plain. */
  default com.intellij.openapi.editor.markup.TextAttributes getAttributes(TextAttributesKey key) {
    return new com.intellij.openapi.editor.markup.TextAttributes();
  }

  /** The colour of a key; the stand-in's scheme sets none. */
  default java.awt.Color getColor(ColorKey key) {
    return null;
  }

  default java.awt.Color getDefaultForeground() {
    return java.awt.Color.BLACK;
  }

  default java.awt.Color getDefaultBackground() {
    return java.awt.Color.WHITE;
  }

  default String getEditorFontName() {
    return getFont(EditorFontType.PLAIN).getName();
  }

  default int getEditorFontSize() {
    return getFont(EditorFontType.PLAIN).getSize();
  }

  default FontPreferences getFontPreferences() {
    return new FontPreferences(getEditorFontName(), getFont(EditorFontType.PLAIN).getSize2D());
  }
}
