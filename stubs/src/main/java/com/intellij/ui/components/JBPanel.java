package com.intellij.ui.components;

import javax.swing.JPanel;
import java.awt.FlowLayout;
import java.awt.LayoutManager;

/** Host stand-in: the host's panel; a plain Swing panel. */
public class JBPanel<T extends JBPanel<T>> extends JPanel {
  public JBPanel() {
    super(new FlowLayout());
  }

  public JBPanel(LayoutManager layout) {
    super(layout);
  }
}
