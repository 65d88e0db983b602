package com.intellij.ui;

import javax.swing.border.Border;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

/** Host stand-in: a one-pixel line on some sides of a component. */
public class SideBorder implements Border {
  public static final int NONE = 0, LEFT = 1, TOP = 2, RIGHT = 4, BOTTOM = 8, ALL = 15;
  private final Color color;
  private final int sides;

  public SideBorder(Color color, int sides) {
    this.color = color;
    this.sides = sides;
  }

  @Override
  public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
    g.setColor(color);
    if ((sides & LEFT) != 0) g.fillRect(x, y, 1, height);
    if ((sides & TOP) != 0) g.fillRect(x, y, width, 1);
    if ((sides & RIGHT) != 0) g.fillRect(x + width - 1, y, 1, height);
    if ((sides & BOTTOM) != 0) g.fillRect(x, y + height - 1, width, 1);
  }

  @Override
  public Insets getBorderInsets(Component c) {
    return new Insets((sides & TOP) != 0 ? 1 : 0, (sides & LEFT) != 0 ? 1 : 0, (sides & BOTTOM) != 0 ? 1 : 0, (sides & RIGHT) != 0 ? 1 : 0);
  }

  @Override
  public boolean isBorderOpaque() {
    return true;
  }
}
