package com.intellij.ide.license;

/** Opaque flags of the obfuscated control flow of this package: a static table that nothing sets stays null. */
final class StringTable {
  private static String[] table;

  private StringTable() {}

  static String[] getStrings() {
    return table;
  }

  static String[] flags() {
    return table;
  }
}
