package com.intellij.ui;

import javax.swing.JPanel;
import java.awt.Color;
import java.awt.LayoutManager;

/** Host stand-in: a panel used to paint a cell. */
public class CellRendererPanel extends JPanel {
  public CellRendererPanel() {}

  public CellRendererPanel(LayoutManager layout) {
    super(layout);
  }

  public void setForcedBackground(Color background) {
    setOpaque(true);
    setBackground(background);
  }
}
