package com.intellij.ui.components;

import javax.swing.JPanel;
import java.awt.LayoutManager;

/** Host stand-in: a panel. */
public class JBPanelWithEmptyText extends JPanel {
  public JBPanelWithEmptyText() {}

  public JBPanelWithEmptyText(LayoutManager layout) {
    super(layout);
  }
}
