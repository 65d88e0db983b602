package com.intellij.util.ui;

import java.awt.Color;

/** Host stand-in: named colours. */
public final class NamedColorUtil {
  public static Color getInactiveTextColor() {
    return Color.GRAY;
  }
}
