package com.intellij.openapi.editor.colors;

/** Host stand-in: the styles of the editor font. */
public enum EditorFontType {
  PLAIN, BOLD, ITALIC, BOLD_ITALIC
}
