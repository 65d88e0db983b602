package com.intellij.icons;

import javax.swing.Icon;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

/** Host stand-in: the platform's icons; the stand-in draws a plain mark of each. */
public final class AllIcons {
  private AllIcons() {}

  private static Icon mark(Color color) {
    return new Icon() {
      @Override public void paintIcon(Component c, Graphics g, int x, int y) {
        g.setColor(color);
        g.fillRect(x + 2, y + 2, 12, 12);
      }

      @Override public int getIconWidth() { return 16; }

      @Override public int getIconHeight() { return 16; }
    };
  }

  public static final class General {
    public static final Icon Beta = mark(new Color(0x3574F0));
    public static final Icon Warning = mark(new Color(0xF2C55C));
  }
}
