package com.intellij.ide.T.n.n;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** Hears the edits of the licence server page's address field; the page reads the field when it applies it. */
final class w implements DocumentListener {
  final l page;

  w(l page) {
    this.page = page;
  }

  @Override
  public void insertUpdate(DocumentEvent e) {
  }

  @Override
  public void removeUpdate(DocumentEvent e) {
  }

  @Override
  public void changedUpdate(DocumentEvent e) {
  }
}
