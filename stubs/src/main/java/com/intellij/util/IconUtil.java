package com.intellij.util;

import javax.swing.Icon;
import java.awt.*;
import java.awt.image.BufferedImage;

/** Host stand-in: icon helpers. */
public final class IconUtil {
  private IconUtil() {
  }

  /** The icon painted in one colour, keeping its shape (its alpha). */
  public static Icon colorize(Icon source, Color color) {
    return new Icon() {
      @Override
      public void paintIcon(Component c, Graphics g, int x, int y) {
        int w = getIconWidth();
        int h = getIconHeight();
        if (w <= 0 || h <= 0) return;
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D ig = image.createGraphics();
        source.paintIcon(c, ig, 0, 0);
        ig.setComposite(AlphaComposite.SrcIn);
        ig.setColor(color);
        ig.fillRect(0, 0, w, h);
        ig.dispose();
        g.drawImage(image, x, y, null);
      }

      @Override
      public int getIconWidth() {
        return source.getIconWidth();
      }

      @Override
      public int getIconHeight() {
        return source.getIconHeight();
      }
    };
  }
}
