package com.intellij.ui;

import javax.swing.Icon;
import java.awt.Component;
import java.awt.Graphics;

/** Host stand-in: icons painted one over another, each layer shifted by its offset. */
public class LayeredIcon implements Icon {
  private final Icon[] icons;
  private final int[] xShifts;
  private final int[] yShifts;

  public LayeredIcon(int layerCount) {
    icons = new Icon[layerCount];
    xShifts = new int[layerCount];
    yShifts = new int[layerCount];
  }

  /** Puts the icon on the layer, shifted right and down by the same offset. */
  public void setIcon(Icon icon, int layer, int shift) {
    icons[layer] = icon;
    xShifts[layer] = shift;
    yShifts[layer] = shift;
  }

  @Override
  public void paintIcon(Component c, Graphics g, int x, int y) {
    for (int i = 0; i < icons.length; i++) {
      if (icons[i] != null) icons[i].paintIcon(c, g, x + xShifts[i], y + yShifts[i]);
    }
  }

  @Override
  public int getIconWidth() {
    int width = 0;
    for (int i = 0; i < icons.length; i++) {
      if (icons[i] != null) width = Math.max(width, icons[i].getIconWidth() + xShifts[i]);
    }
    return width;
  }

  @Override
  public int getIconHeight() {
    int height = 0;
    for (int i = 0; i < icons.length; i++) {
      if (icons[i] != null) height = Math.max(height, icons[i].getIconHeight() + yShifts[i]);
    }
    return height;
  }
}
