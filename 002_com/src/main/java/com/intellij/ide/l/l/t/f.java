package com.intellij.ide.l.l.t;

import javax.swing.JPanel;

abstract class f<T> {
  private final T features;
  private final String title;

  f(long key, T features, String title) {
    this.features = features;
    this.title = title;
  }

  abstract JPanel t_4(long key);
}
