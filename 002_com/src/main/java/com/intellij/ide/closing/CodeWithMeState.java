package com.intellij.ide.closing;

public class CodeWithMeState {
  // Opaque flags of the obfuscated control flow: a static value that nothing sets stays false.
  private static boolean state;

  public static boolean getActive() {
    return state;
  }

  public static boolean isDisabled() {
    return state;
  }
}
