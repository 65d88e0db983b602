package com.intellij.ide.licensing;

public class LicenseRecord {
  // Opaque flags of the obfuscated control flow: an array that stays null until it is handed over.
  private static String[] values;

  public static void consume(String[] given) {
    values = given;
  }
}
