package com.intellij.ide.l.l.l;

public class n<T> {
  private static String[] values;

  // Opaque flags of the obfuscated control flow: an array that stays null until it is handed over.
  public static String[] t() {
    return values;
  }
}
