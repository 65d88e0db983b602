package com.intellij.ui.components;

import javax.swing.Icon;
import javax.swing.JLabel;

/** Host stand-in: a label. */
public class JBLabel extends JLabel {
  public JBLabel() {}

  public JBLabel(String text) {
    super(text);
  }

  public JBLabel(String text, int horizontalAlignment) {
    super(text, horizontalAlignment);
  }

  public JBLabel(Icon icon) {
    super(icon);
  }
}
