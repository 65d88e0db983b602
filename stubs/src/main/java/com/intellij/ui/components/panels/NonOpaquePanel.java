package com.intellij.ui.components.panels;

import javax.swing.JPanel;
import java.awt.LayoutManager;

/** Host stand-in: a panel that paints no background. */
public class NonOpaquePanel extends JPanel {
  public NonOpaquePanel(LayoutManager layout) {
    super(layout);
    setOpaque(false);
  }
}
