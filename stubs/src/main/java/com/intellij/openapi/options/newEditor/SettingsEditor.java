package com.intellij.openapi.options.newEditor;

/** Host stand-in: the settings dialog's editor. */
public interface SettingsEditor {
  /** Shows the page [configurable] in the dialog. */
  default void select(com.intellij.openapi.options.Configurable configurable) {
    host.Host.show("settings: " + configurable.getDisplayName());
  }
}
