package com.intellij.ide.l.n;

public class lE {
  private static boolean state;

  // Opaque flags of the obfuscated control flow: a static value that nothing sets stays false.
  public static boolean X() {
    return state;
  }
  public static boolean k() {
    return state;
  }
}
