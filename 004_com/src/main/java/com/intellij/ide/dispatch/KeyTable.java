package com.intellij.ide.dispatch;

/** The guard state that the AI terms notice's obfuscated control flow checks: present (non-null) once loaded. */
final class KeyTable {
  private static int[] keys = new int[0];

  private KeyTable() {}

  static int[] keys() {
    return keys;
  }
}
