package com.intellij.openapi.editor.colors;

/** Host stand-in: the name of a colour of the editor scheme. */
public final class ColorKey {
  private final String externalName;

  private ColorKey(String externalName) {
    this.externalName = externalName;
  }

  public static ColorKey createColorKey(String externalName) {
    return new ColorKey(externalName);
  }

  public String getExternalName() {
    return externalName;
  }
}
