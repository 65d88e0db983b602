package com.intellij.ui.components;

import javax.swing.JRadioButton;

/** Host stand-in: a radio button. */
public class JBRadioButton extends JRadioButton {
  public JBRadioButton() {}

  public JBRadioButton(String text) {
    super(text);
  }

  public JBRadioButton(String text, boolean selected) {
    super(text, selected);
  }
}
