package com.intellij.openapi.editor.impl;

import java.awt.Font;

/** Host stand-in: editor fonts by family; the JDK's fonts have no sub-families, so the family alone picks the font. */
public final class FontFamilyService {
  private FontFamilyService() {
  }

  public static Font getFont(String family, String regularSubFamily, String boldSubFamily, int style, float size) {
    return new Font(family, style, 1).deriveFont(size);
  }
}
