package com.intellij.util.ui;

import java.awt.Graphics2D;
import java.awt.RenderingHints;

/** Host stand-in: image helpers. */
public final class ImageUtil {
  private ImageUtil() {}

  /** Asks for smooth, high-quality image scaling and rendering. */
  public static void applyQualityRenderingHints(Graphics2D g) {
    g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
    g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
  }
}
