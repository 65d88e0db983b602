package com.intellij.ui;

import javax.swing.JComponent;

/** Host stand-in: a component of a popup's title bar that can be active or not. */
public interface ActiveComponent {
  void setActive(boolean active);

  JComponent getComponent();

  abstract class Adapter implements ActiveComponent {
    @Override
    public void setActive(boolean active) {}
  }
}
