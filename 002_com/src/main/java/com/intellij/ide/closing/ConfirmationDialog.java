package com.intellij.ide.closing;

import com.intellij.openapi.ui.DialogWrapper;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class ConfirmationDialog extends DialogWrapper {
  /** A confirmation the remote side asks for; its texts are hidden (read through hidden members). */
  public ConfirmationDialog() {
    super(true);

    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    return new JPanel();
  }
}
