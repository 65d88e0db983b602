package com.intellij.ide.l.l.l;

import javax.swing.AbstractAction;
import java.awt.event.ActionEvent;

class R extends AbstractAction {
  private final e dialog;

  R(e dialog, String text) {
    super(text);
    this.dialog = dialog;
  }

  /** What the button runs on the dialog is a hidden member: it resolves nothing. */
  @Override
  public void actionPerformed(ActionEvent event) {
    throw new IllegalStateException("hidden member");
  }
}
