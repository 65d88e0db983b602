package com.intellij.ide.n;

/** Hidden message lookup: the table behind these keys was not recovered, so it resolves nothing. */
public final class o {
  private o() {}

  public static String n(final char keyHigh, final int keyMid, final String salt, final char keyLow, final Object... args) {
    throw new IllegalStateException("hidden member");
  }
}
