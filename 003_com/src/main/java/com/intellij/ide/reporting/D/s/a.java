package com.intellij.ide.reporting.D.s;

import javax.swing.JPanel;

/** A licence dialog's screen with a title over the content panel that the subclass creates. */
abstract class a<T> extends JPanel {
  private final T model;
  private final String title;

  a(T model, char keyHigh, int keyMid, String title, char keyLow) {
    this.model = model;
    this.title = title;
  }

  abstract JPanel n_6(long key);
}
