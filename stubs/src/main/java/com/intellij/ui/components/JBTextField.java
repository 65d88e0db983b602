package com.intellij.ui.components;

import javax.swing.JTextField;

/** Host stand-in: a text field. */
public class JBTextField extends JTextField {
  public JBTextField() {}

  public JBTextField(int columns) {
    super(columns);
  }

  public JBTextField(String text) {
    super(text);
  }

  public JBTextField(String text, int columns) {
    super(text, columns);
  }
}
