package com.intellij.ui;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;

/** Host stand-in: screen geometry helpers. */
public final class ScreenUtil {
  private ScreenUtil() {}

  /** Moves and shrinks [bounds] so that they lie on the screen. */
  public static void fitToScreen(Rectangle bounds) {
    Rectangle screen = GraphicsEnvironment.isHeadless()
                       ? new Rectangle(0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE)
                       : GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
    bounds.width = Math.min(bounds.width, screen.width);
    bounds.height = Math.min(bounds.height, screen.height);
    bounds.x = Math.max(screen.x, Math.min(bounds.x, screen.x + screen.width - bounds.width));
    bounds.y = Math.max(screen.y, Math.min(bounds.y, screen.y + screen.height - bounds.height));
  }
}
