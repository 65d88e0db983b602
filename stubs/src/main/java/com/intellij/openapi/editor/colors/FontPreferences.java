package com.intellij.openapi.editor.colors;

/** Host stand-in: the editor scheme's font family and size; the JDK's fonts have no sub-families. */
public class FontPreferences {
  private final String family;
  private final float size;

  public FontPreferences(String family, float size) {
    this.family = family;
    this.size = size;
  }

  public String getFontFamily() {
    return family;
  }

  public float getSize2D(String fontFamily) {
    return size;
  }

  public String getRegularSubFamily() {
    return null;
  }

  public String getBoldSubFamily() {
    return null;
  }
}
