package com.intellij.ide.session.closing;

import com.intellij.openapi.ui.DialogWrapper;
import javax.swing.JComponent;
import javax.swing.JLabel;

public class MessagePopup extends DialogWrapper {
  private final String message;

  /** A short message with an OK button. */
  public MessagePopup(long key, String message) {
    super(true);
    this.message = message;
    setTitle(message);
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    return new JLabel(message);
  }
}
