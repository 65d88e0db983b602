package com.intellij.ide.l.l.t;

public class W {
  private static boolean state;

  // Opaque flags of the obfuscated control flow: a static value that nothing sets stays false.
  public static boolean l() {
    return state;
  }
  public static boolean t() {
    return state;
  }
}
