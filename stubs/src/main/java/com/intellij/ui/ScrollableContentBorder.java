package com.intellij.ui;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;

/** Host stand-in: a one-pixel line on the given side of a scroll pane. */
public final class ScrollableContentBorder {
  private ScrollableContentBorder() {}

  public static void setup(JScrollPane scrollPane, Side side) {
    int top = side == Side.TOP ? 1 : 0;
    int left = side == Side.LEFT ? 1 : 0;
    int bottom = side == Side.BOTTOM ? 1 : 0;
    int right = side == Side.RIGHT ? 1 : 0;
    scrollPane.setBorder(BorderFactory.createMatteBorder(top, left, bottom, right, JBColor.border()));
  }
}
