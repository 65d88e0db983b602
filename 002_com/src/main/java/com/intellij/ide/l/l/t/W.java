package com.intellij.ide.l.l.t;

public class W {
  // Opaque flags of the obfuscated control flow: a static value that nothing sets stays false.
  private static boolean state;

  public static boolean l() {
    return state;
  }

  public static boolean t() {
    return state;
  }
}
