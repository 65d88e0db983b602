package com.intellij.ui.components.panels;

import java.awt.*;

/** Host stand-in: lays the components out in a column, at their preferred heights, the given gap apart. */
public class VerticalLayout implements LayoutManager {
  private final int gap;

  public VerticalLayout(int gap) {
    this.gap = gap;
  }

  @Override public void addLayoutComponent(String name, Component comp) {}

  @Override public void removeLayoutComponent(Component comp) {}

  @Override
  public Dimension preferredLayoutSize(Container parent) {
    return size(parent, true);
  }

  @Override
  public Dimension minimumLayoutSize(Container parent) {
    return size(parent, false);
  }

  private Dimension size(Container parent, boolean preferred) {
    int width = 0;
    int height = 0;
    int count = 0;
    for (Component c : parent.getComponents()) {
      if (!c.isVisible()) continue;
      Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
      width = Math.max(width, d.width);
      height += d.height;
      count++;
    }
    Insets in = parent.getInsets();
    return new Dimension(width + in.left + in.right, height + Math.max(0, count - 1) * gap + in.top + in.bottom);
  }

  @Override
  public void layoutContainer(Container parent) {
    Insets in = parent.getInsets();
    int y = in.top;
    int width = parent.getWidth() - in.left - in.right;
    for (Component c : parent.getComponents()) {
      if (!c.isVisible()) continue;
      int h = c.getPreferredSize().height;
      c.setBounds(in.left, y, width, h);
      y += h + gap;
    }
  }
}
