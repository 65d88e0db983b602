package com.intellij.ide.session;

public class RuntimeFlags {
  // Opaque flags of the obfuscated control flow: a static value that nothing sets stays false.
  private static boolean state;

  public static boolean isInverted() {
    return state;
  }

  public static boolean isStable() {
    return state;
  }
}
