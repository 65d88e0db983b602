package com.intellij.ide.ui;

import java.awt.RenderingHints;

/** Host stand-in: the text anti-aliasing choices; the stand-in host draws greyscale text in the UI and the editor. */
public enum AntialiasingType {
  SUBPIXEL(RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB),
  GREYSCALE(RenderingHints.VALUE_TEXT_ANTIALIAS_ON),
  OFF(RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);

  private final Object hint;

  AntialiasingType(Object hint) {
    this.hint = hint;
  }

  /** The AWT text anti-aliasing hint of the editor's or the UI's scope. */
  public static Object getKeyForCurrentScope(boolean inEditor) {
    return GREYSCALE.hint;
  }
}
