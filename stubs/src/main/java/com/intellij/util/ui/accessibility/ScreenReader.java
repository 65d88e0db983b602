package com.intellij.util.ui.accessibility;

/** Host stand-in: whether a screen reader is in use; the host runs without one unless told so. */
public final class ScreenReader {
  private ScreenReader() {}

  public static boolean isActive() {
    return Boolean.getBoolean("ide.support.screenreaders.enabled");
  }
}
