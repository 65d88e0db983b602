package com.intellij.ide.reporting.D;

import com.intellij.ide.n.h;

/** Opaque flags of the obfuscated control flow of the licence dialogs: a static that nothing sets stays null. */
public final class T {
  private static h[] flags;

  private T() {
  }

  public static h[] n() {
    return flags;
  }
}
