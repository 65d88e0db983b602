package com.intellij.ide.reporting.D.s;

/** The opaque flags of the obfuscated control flow: nothing sets them, so they stay null. */
final class I {
  private static String[] flags;

  private I() {}

  static String[] n() {
    return flags;
  }
}
