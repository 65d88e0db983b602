package com.intellij.ide.l.l.l;

public class n<T> {
  // Opaque flags of the obfuscated control flow: an array that stays null until it is handed over.
  private static String[] values;

  public static String[] t() {
    return values;
  }
}
