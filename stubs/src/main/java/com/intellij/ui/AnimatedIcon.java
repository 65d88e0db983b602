package com.intellij.ui;

import javax.swing.Icon;
import java.awt.Component;
import java.awt.Graphics;

/** Host stand-in: an animated icon; the stand-in's busy icon is still. */
public class AnimatedIcon implements Icon {
  @Override
  public void paintIcon(Component c, Graphics g, int x, int y) {
    g.drawOval(x + 2, y + 2, 11, 11);
  }

  @Override
  public int getIconWidth() {
    return 16;
  }

  @Override
  public int getIconHeight() {
    return 16;
  }

  /** The busy icon. */
  public static final class Default extends AnimatedIcon {
    public static final AnimatedIcon INSTANCE = new Default();
  }
}
