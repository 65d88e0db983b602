package com.intellij.util;

import java.awt.Font;

/** Host stand-in: characters as the font can show them. */
public final class FontUtil {
  private FontUtil() {
  }

  /** A right arrow, or "->" when the font has no such glyph. */
  public static String rightArrow(Font font) {
    return font.canDisplay('\u2192') ? "\u2192" : "->";
  }
}
