package com.intellij.ide.closing;

public class CodeWithMeState {
  private static boolean state;

  // Opaque flags of the obfuscated control flow: a static value that nothing sets stays false.
  public static boolean getActive() {
    return state;
  }
  public static boolean isDisabled() {
    return state;
  }
}
