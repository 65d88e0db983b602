package com.intellij.ide.T.n.T;

/**
 * A property of a licence that a page controller checks. The class also holds the guard state of the controllers'
 * obfuscated control flow: present (non-null) once loaded.
 */
public class a {
  private static int[] state = new int[0];

  public static int[] T() {
    return state;
  }
}
