package com.intellij.ide.T.t;

/** A type of the hidden licensing code that the split toggle action only casts to: its members are reached through hidden lookups. */
public class n8 {
  private static int first;
  private static int second = 1;

  /** Opaque values of the licence dialog's obfuscated control flow: the first is 0, the second set, once loaded. */
  public static int P() {
    return first;
  }

  public static int n() {
    return second;
  }
}
