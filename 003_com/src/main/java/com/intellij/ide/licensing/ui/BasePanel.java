package com.intellij.ide.licensing.ui;

import javax.swing.JPanel;

/** A licence screen's panel over its model (the target). */
abstract class BasePanel<T> extends JPanel {
  private final PanelType type;
  private final T target;

  BasePanel(PanelType type, long key, T target) {
    this.type = type;
    this.target = target;
  }

  abstract void update(long key);
}
