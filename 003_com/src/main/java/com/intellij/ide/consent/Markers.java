package com.intellij.ide.consent;

import com.intellij.ide.core.Marker;

/** The opaque markers of the obfuscated control flow: nothing sets them, so they stay null. */
public final class Markers {
  private static Marker[] markers;

  private Markers() {}

  public static Marker[] get() {
    return markers;
  }
}
