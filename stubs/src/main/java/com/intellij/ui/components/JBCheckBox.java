package com.intellij.ui.components;

import javax.swing.JCheckBox;

/** Host stand-in: a check box. */
public class JBCheckBox extends JCheckBox {
  public JBCheckBox() {}

  public JBCheckBox(String text) {
    super(text);
  }

  public JBCheckBox(String text, boolean selected) {
    super(text, selected);
  }
}
