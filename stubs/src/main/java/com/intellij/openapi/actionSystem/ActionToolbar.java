package com.intellij.openapi.actionSystem;

import javax.swing.JComponent;

/** Host stand-in: a toolbar of actions. */
public interface ActionToolbar {
  JComponent getComponent();

  void setTargetComponent(JComponent component);

  ActionGroup getActionGroup();
}
