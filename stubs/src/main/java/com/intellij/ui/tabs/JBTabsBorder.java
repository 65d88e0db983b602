package com.intellij.ui.tabs;

import com.intellij.ui.tabs.impl.JBTabsImpl;

import javax.swing.border.Border;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

/** Host stand-in: the border of a tabs component. */
public abstract class JBTabsBorder implements Border {
  protected final JBTabsImpl tabs;

  public JBTabsBorder(JBTabsImpl tabs) {
    this.tabs = tabs;
  }

  @Override
  public Insets getBorderInsets(Component c) {
    return new Insets(0, 0, 0, 0);
  }

  @Override
  public boolean isBorderOpaque() {
    return false;
  }
}
