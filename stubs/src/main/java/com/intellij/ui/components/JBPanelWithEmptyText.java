package com.intellij.ui.components;

import com.intellij.util.ui.StatusText;

import javax.swing.JPanel;
import java.awt.Graphics;
import java.awt.LayoutManager;

/** Host stand-in: a panel that shows a text while none of its components is visible. */
public class JBPanelWithEmptyText extends JPanel {
  private final StatusText emptyText = new StatusText(this) {
    @Override
    protected boolean isStatusVisible() {
      for (java.awt.Component c : getComponents()) if (c.isVisible()) return false;
      return true;
    }
  };

  public JBPanelWithEmptyText() {}

  public JBPanelWithEmptyText(LayoutManager layout) {
    super(layout);
  }

  public StatusText getEmptyText() {
    return emptyText;
  }

  @Override
  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    emptyText.paint(this, g);
  }
}
