package com.intellij.ide.actions.reflect;

public class ControlFlags {
  // Opaque flags of the obfuscated control flow: an array that stays null until it is handed over.
  private static String[] values;

  public static String[] get() {
    return values;
  }
}
