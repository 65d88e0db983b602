package com.intellij.ide.session.closing;

import com.intellij.openapi.ui.DialogWrapper;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class ExitConfirmDialog extends DialogWrapper {
  private final ActionHandler handler;

  /** Asks whether to leave the session; its texts are hidden (read through hidden members). */
  public ExitConfirmDialog(long key, ActionHandler handler) {
    super(true);
    this.handler = handler;
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    return new JPanel();
  }
}
