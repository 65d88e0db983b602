package com.intellij.ide.reporting.B;

/**
 * The licensed product's model that the session gate builds (its kinds {@code nA}, {@code nH} are not recovered);
 * its listeners and state machine ({@code nE}, {@code sm}) are its inner classes. Its members are reached through
 * hidden lookups, so it holds only the opaque flags of the obfuscated control flow.
 */
public abstract class nY {
  private static String[] flags;

  /** Opaque flags of the obfuscated control flow: a static that nothing sets stays null. */
  public static String[] n_18() {
    return flags;
  }
}
