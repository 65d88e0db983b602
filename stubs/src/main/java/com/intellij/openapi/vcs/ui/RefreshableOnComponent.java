package com.intellij.openapi.vcs.ui;

import javax.swing.JComponent;

/** Host stand-in: an option of the commit panel, kept in its setting. */
public interface RefreshableOnComponent {
  JComponent getComponent();

  default void saveState() {}

  default void restoreState() {}
}
