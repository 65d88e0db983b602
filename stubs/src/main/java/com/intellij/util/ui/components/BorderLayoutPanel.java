package com.intellij.util.ui.components;

import javax.swing.JComponent;
import javax.swing.JPanel;
import java.awt.BorderLayout;

/** Host stand-in: a panel with a border layout and adders for its places. */
public class BorderLayoutPanel extends JPanel {
  public BorderLayoutPanel() {
    this(0, 0);
  }

  public BorderLayoutPanel(int hgap, int vgap) {
    super(new BorderLayout(hgap, vgap));
  }

  public BorderLayoutPanel addToCenter(JComponent component) {
    add(component, BorderLayout.CENTER);
    return this;
  }

  public BorderLayoutPanel addToRight(JComponent component) {
    add(component, BorderLayout.EAST);
    return this;
  }

  public BorderLayoutPanel addToLeft(java.awt.Component component) {
    add(component, java.awt.BorderLayout.WEST);
    return this;
  }

  public BorderLayoutPanel addToLeft(JComponent component) {
    add(component, BorderLayout.WEST);
    return this;
  }

  public BorderLayoutPanel addToTop(JComponent component) {
    add(component, BorderLayout.NORTH);
    return this;
  }

  public BorderLayoutPanel addToBottom(JComponent component) {
    add(component, BorderLayout.SOUTH);
    return this;
  }
}
