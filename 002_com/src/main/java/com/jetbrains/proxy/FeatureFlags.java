package com.jetbrains.proxy;

public class FeatureFlags {
  // Opaque flags of the obfuscated control flow: a static value that nothing sets stays false.
  private static boolean state;

  public static boolean active() {
    return state;
  }

  public static boolean enabled() {
    return state;
  }

  public static boolean getFlagA() {
    return state;
  }

  public static boolean getFlagB() {
    return state;
  }

  public static boolean isDisabled() {
    return state;
  }

  public static boolean isEnabled() {
    return state;
  }
}
