package com.intellij.openapi.options;

import javax.swing.JComponent;

/** Host stand-in: the UI of a settings page over a settings object. */
public interface ConfigurableUi<S> {
  void reset(S settings);

  boolean isModified(S settings);

  void apply(S settings) throws ConfigurationException;

  JComponent getComponent();

  default JComponent getPreferredFocusedComponent() {
    return null;
  }

  default void disposeUIResources() {}
}
