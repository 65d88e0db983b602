package com.intellij.openapi.actionSystem;

import javax.swing.JComponent;

/** Host stand-in: a toolbar of actions. */
public interface ActionToolbar {
  JComponent getComponent();

  void setTargetComponent(JComponent component);

  ActionGroup getActionGroup();

  default JComponent getTargetComponent() {
    return null;
  }

  /** The data a toolbar's component gives its actions: the host's data of that component. */
  static DataContext getDataContextFor(java.awt.Component component) {
    return com.intellij.ide.DataManager.getInstance().getDataContext(component);
  }
}
