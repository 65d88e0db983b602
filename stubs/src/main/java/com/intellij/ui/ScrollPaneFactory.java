package com.intellij.ui;

import com.intellij.ui.components.JBScrollPane;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import java.awt.Component;

/** Host stand-in: makes scroll panes. */
public final class ScrollPaneFactory {
  public static JScrollPane createScrollPane(Component view) {
    return new JBScrollPane(view);
  }

  /** A scroll pane with borders on the given sides (SideBorder's LEFT, RIGHT, TOP, BOTTOM). */
  public static JScrollPane createScrollPane(Component view, int sides) {
    JScrollPane pane = new JBScrollPane(view);
    pane.setBorder(new SideBorder(java.awt.Color.GRAY, sides));
    return pane;
  }

  public static JScrollPane createScrollPane(Component view, boolean withoutBorder) {
    JScrollPane pane = new JBScrollPane(view);
    if (withoutBorder) pane.setBorder(BorderFactory.createEmptyBorder());
    return pane;
  }
}
