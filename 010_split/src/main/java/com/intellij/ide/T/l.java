package com.intellij.ide.T;

/** A type of the hidden licensing code that the split toggle action only casts to: its members are reached through hidden lookups. */
public class l {
  private static int[] state;

  public static int[] T() {
    return state;
  }

  /** Sets the guard state of the licence dialogs' obfuscated control flow. */
  public static void T(int[] value) {
    state = value;
  }
}
