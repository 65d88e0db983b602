package com.intellij.openapi.util.text;

/** Host stand-in: string helpers. */
public final class Strings {
  private Strings() {
  }

  public static String capitalize(String s) {
    return StringUtil.capitalize(s);
  }
}
