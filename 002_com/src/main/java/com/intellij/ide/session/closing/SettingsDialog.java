package com.intellij.ide.session.closing;

import com.intellij.openapi.ui.DialogWrapper;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class SettingsDialog extends DialogWrapper {
  private final ActionHandler handler;

  /** The session settings shown on closing; its texts are hidden (read through hidden members). */
  public SettingsDialog(ActionHandler handler, long key) {
    super(true);
    this.handler = handler;
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    return new JPanel();
  }
}
