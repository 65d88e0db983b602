package com.intellij.ide.l;

public class R {
  private static String[] values;

  // Opaque flags of the obfuscated control flow: an array that stays null until it is handed over.
  public static void t(String[] given) {
    values = given;
  }
}
