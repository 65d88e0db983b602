package com.intellij.ide.dispatch;

/**
 * A mode of a licence model's handler. The class also holds the guard state that the handlers' obfuscated control
 * flow checks: present (non-null) once loaded.
 */
public final class ModelGuard {
  private static int[] state = new int[0];

  public static int[] state() {
    return state;
  }
}
