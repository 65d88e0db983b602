package com.intellij.ide.actions.reflect;

public class ControlFlags {
  private static String[] values;

  // Opaque flags of the obfuscated control flow: an array that stays null until it is handed over.
  public static String[] get() {
    return values;
  }
}
