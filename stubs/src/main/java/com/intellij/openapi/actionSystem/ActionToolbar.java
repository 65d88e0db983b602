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

  /** The data a component's actions see: what the component and its parents provide through UiDataProvider. */
  static DataContext getDataContextFor(java.awt.Component component) {
    java.util.Map<String, Object> data = new java.util.HashMap<>();
    DataSink sink = new DataSink() {
      @Override
      public <T> void set(DataKey<T> key, T value) {
        if (value != null) data.putIfAbsent(key.getName(), value);
      }
    };
    for (java.awt.Component c = component; c != null; c = c.getParent()) {
      if (c instanceof UiDataProvider) ((UiDataProvider)c).uiDataSnapshot(sink);
    }
    return data::get;
  }
}
