package com.intellij.openapi.editor.colors;

/** Host stand-in: the styles of the editor font. */
public enum EditorFontType {
  PLAIN, BOLD, ITALIC, BOLD_ITALIC;

  /** The plain editor font: the host's monospaced font of size 12. */
  public static java.awt.Font getGlobalPlainFont() {
    return new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 12);
  }
}
