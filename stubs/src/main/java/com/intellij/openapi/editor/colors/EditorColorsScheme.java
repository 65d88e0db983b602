package com.intellij.openapi.editor.colors;

import java.awt.Font;

/** Host stand-in: the editor's font and colours. */
public interface EditorColorsScheme {
  String getName();

  Font getFont(EditorFontType type);

  default String getEditorFontName() {
    return getFont(EditorFontType.PLAIN).getName();
  }

  default int getEditorFontSize() {
    return getFont(EditorFontType.PLAIN).getSize();
  }
}
