package com.intellij.openapi.options;

import javax.swing.JComponent;

/** Host stand-in: a settings component that can be reset, changed and applied. */
public interface UnnamedConfigurable {
  JComponent createComponent();

  boolean isModified();

  void apply() throws ConfigurationException;

  default void reset() {}

  default void disposeUIResources() {}

  default JComponent getPreferredFocusedComponent() {
    return null;
  }
}
