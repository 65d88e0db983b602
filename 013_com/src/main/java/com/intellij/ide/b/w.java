package com.intellij.ide.b;

/** The guard state that the licence data holders and the font metrics reporter check before they run; present once loaded. */
public final class w {
  private static int[] state = new int[0];

  private w() {}

  public static int[] b() {
    return state;
  }

  public static void b(int[] value) {
    state = value;
  }
}
