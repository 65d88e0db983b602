package com.intellij.ide.session;

public class Flags {
  // Opaque flags of the obfuscated control flow: a static value that nothing sets stays false.
  private static boolean state;
  public static boolean isBypassed() {
    return state;
  }
  public static boolean isChecked() {
    return state;
  }
  public static boolean isEnabled() {
    return state;
  }
  public static boolean isFallbackMode() {
    return state;
  }
  public static boolean isInverted() {
    return state;
  }
  public static boolean isLenient() {
    return state;
  }
  public static boolean isOff() {
    return state;
  }
  public static boolean isOn() {
    return state;
  }
  public static boolean isPrimary() {
    return state;
  }
  public static boolean isPrimaryMode() {
    return state;
  }
  public static boolean isSecondary() {
    return state;
  }
  public static boolean isStrict() {
    return state;
  }
  public static boolean isTraced() {
    return state;
  }
  public static boolean lenient() {
    return state;
  }
  public static boolean strict() {
    return state;
  }
}
