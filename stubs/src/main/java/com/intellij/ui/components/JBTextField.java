package com.intellij.ui.components;

import javax.swing.JTextField;

/** Host stand-in: a text field. */
public class JBTextField extends JTextField {
  /** The text shown while the field is empty. */
  private final com.intellij.util.ui.StatusText emptyText = new com.intellij.util.ui.StatusText(this) {
    @Override
    protected boolean isStatusVisible() {
      return getText().isEmpty();
    }
  };

  public com.intellij.util.ui.StatusText getEmptyText() {
    return emptyText;
  }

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
