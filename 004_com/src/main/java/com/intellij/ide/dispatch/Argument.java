package com.intellij.ide.dispatch;

/**
 * A typed key of a {@link FlushHandler}'s store (compared by identity). It also holds the guard state that the
 * package's obfuscated control flow checks: present (non-null) once loaded.
 */
public final class Argument<T> {
  /** The error and the information banner of a licence page. */
  public static final Argument<Descriptor> ERROR = new Argument<>();
  public static final Argument<Descriptor> INFO = new Argument<>();

  private static int[] state = new int[0];

  public static int[] getKeys() {
    return state;
  }

  public static int[] state() {
    return state;
  }

  public static int[] flags() {
    return state;
  }
}
