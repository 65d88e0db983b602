package com.intellij.openapi.util.text;

/** Host stand-in: the runtime string helpers. */
public final class StringUtilRt {
  private StringUtilRt() {
  }

  public static boolean startsWithIgnoreCase(String s, String prefix) {
    return StringUtil.startsWithIgnoreCase(s, prefix);
  }
}
