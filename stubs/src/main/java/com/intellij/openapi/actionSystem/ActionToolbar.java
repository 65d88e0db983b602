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

  java.awt.Dimension DEFAULT_MINIMUM_BUTTON_SIZE = new java.awt.Dimension(22, 22);

  /** Updates the toolbar's actions later. */
  default void updateActionsAsync() {
  }

  /** The toolbar that holds [component]: the nearest ancestor that is a toolbar's component. */
  static ActionToolbar findToolbarBy(java.awt.Component component) {
    for (java.awt.Component c = component; c != null; c = c.getParent()) {
      if (c instanceof ActionToolbar toolbar) return toolbar;
    }
    return null;
  }
}
