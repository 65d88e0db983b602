package com.intellij.ide.session;

public class RuntimeFlags {
  private static boolean state;

  // Opaque flags of the obfuscated control flow: a static value that nothing sets stays false.
  public static boolean isInverted() {
    return state;
  }
  public static boolean isStable() {
    return state;
  }
}
