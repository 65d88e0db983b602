package com.intellij.ide.T.H;

/** The opaque switch of the licence dialog collector's obfuscated control flow: off once loaded; the collector flips it. */
final class J {
  private static boolean state;

  private J() {}

  static boolean T() {
    return state;
  }

  static boolean n() {
    return state;
  }

  static void T(boolean value) {
    state = value;
  }
}
