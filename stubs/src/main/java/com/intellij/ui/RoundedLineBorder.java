package com.intellij.ui;

import javax.swing.border.LineBorder;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

/** Host stand-in: a one-pixel line border with rounded corners. */
public class RoundedLineBorder extends LineBorder {
  private final int arcSize;

  public RoundedLineBorder(Color color, int arcSize) {
    super(color, 1);
    this.arcSize = arcSize;
  }

  @Override
  public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
    Graphics2D g2 = (Graphics2D)g.create();
    g2.setColor(getLineColor());
    g2.setStroke(new BasicStroke(1));
    g2.drawRoundRect(x, y, width - 1, height - 1, arcSize, arcSize);
    g2.dispose();
  }
}
