package com.intellij.util.ui.accessibility;

import java.awt.Component;

/** Host stand-in: announces a text to a screen reader; the launcher has none, so nothing is announced. */
public final class AccessibleAnnouncerUtil {
  private AccessibleAnnouncerUtil() {}

  public static boolean isAnnouncingAvailable() {
    return false;
  }

  public static void announce(Component component, String text, boolean interrupt) {
  }
}
