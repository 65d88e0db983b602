package com.jetbrains.proxy;

public class ControlFlags {
  // Opaque flags of the obfuscated control flow: a static value that nothing sets stays false.
  private static boolean state;

  public static boolean enabled() {
    return state;
  }
}
