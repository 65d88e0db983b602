package com.intellij.ide.session;

public class FlowState {
  private static boolean state;

  // Opaque flags of the obfuscated control flow: a static value that nothing sets stays false.
  public static boolean isOff() {
    return state;
  }
  public static boolean isOn() {
    return state;
  }
}
