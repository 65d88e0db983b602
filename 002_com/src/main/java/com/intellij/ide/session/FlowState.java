package com.intellij.ide.session;

public class FlowState {
  // Opaque flags of the obfuscated control flow: a static value that nothing sets stays false.
  private static boolean state;

  public static boolean isOff() {
    return state;
  }

  public static boolean isOn() {
    return state;
  }
}
