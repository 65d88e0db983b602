package com.jetbrains.proxy;

public class ControlFlags {
  private static boolean state;

  // Opaque flags of the obfuscated control flow: a static value that nothing sets stays false.
  public static boolean enabled() {
    return state;
  }
}
