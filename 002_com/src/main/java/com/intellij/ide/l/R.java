package com.intellij.ide.l;

public class R {
  // Opaque flags of the obfuscated control flow: an array that stays null until it is handed over.
  private static String[] values;

  public static void t(String[] given) {
    values = given;
  }
}
