package com.intellij.ide.l.n;

public class lE {
  // Opaque flags of the obfuscated control flow: a static value that nothing sets stays false.
  private static boolean state;

  public static boolean X() {
    return state;
  }

  public static boolean k() {
    return state;
  }
}
