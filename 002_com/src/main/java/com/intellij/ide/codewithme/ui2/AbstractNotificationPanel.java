package com.intellij.ide.codewithme.ui2;

import javax.swing.JPanel;

abstract class AbstractNotificationPanel<T> extends JPanel {
  private final T presenter;

  AbstractNotificationPanel(T presenter, long key) {
    this.presenter = presenter;
  }

  abstract void initialize(long key);
}
