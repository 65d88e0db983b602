package com.intellij.ui.components.panels;

import javax.swing.JPanel;

/** Host stand-in: a panel that paints its background. */
public class OpaquePanel extends JPanel {
  public OpaquePanel() {
    setOpaque(true);
  }
}
