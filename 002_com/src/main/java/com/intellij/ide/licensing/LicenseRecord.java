package com.intellij.ide.licensing;

public class LicenseRecord {
  private static String[] values;

  // Opaque flags of the obfuscated control flow: an array that stays null until it is handed over.
  public static void consume(String[] given) {
    values = given;
  }
}
