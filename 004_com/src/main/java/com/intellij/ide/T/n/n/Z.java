package com.intellij.ide.T.n.n;

import com.intellij.ui.components.JBPanel;

import javax.swing.JPanel;

/**
 * The base of the licence dialog's pages: a panel over its model, with an optional title; the subclass makes its
 * content.
 */
abstract class Z<T> extends JBPanel<Z<T>> {
  final T model;
  final String title;

  Z(T model, long key) {
    this(model, null);
  }

  Z(char keyHigh, T model, int keyMiddle, int keyLow, String title) {
    this(model, title);
  }

  private Z(T model, String title) {
    this.model = model;
    this.title = title;
  }

  /** Whether the page fills the dialog (it has no title of its own). */
  protected boolean P() {
    return false;
  }

  abstract JPanel T_7(long key);

  /** The page's left inset. */
  int T(long key) {
    return 0;
  }
}
