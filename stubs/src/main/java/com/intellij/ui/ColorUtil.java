package com.intellij.ui;

import java.awt.Color;

/** Host stand-in: colour arithmetic. */
public final class ColorUtil {
  /** The colour a fraction {@code balance} of the way from c1 to c2. */
  public static Color mix(Color c1, Color c2, double balance) {
    double b = Math.max(0, Math.min(1, balance));
    return new Color((int)(c1.getRed() * (1 - b) + c2.getRed() * b),
                     (int)(c1.getGreen() * (1 - b) + c2.getGreen() * b),
                     (int)(c1.getBlue() * (1 - b) + c2.getBlue() * b),
                     (int)(c1.getAlpha() * (1 - b) + c2.getAlpha() * b));
  }

  public static Color withAlpha(Color c, double alpha) {
    return new Color(c.getRed(), c.getGreen(), c.getBlue(), (int)(255 * alpha));
  }
}
