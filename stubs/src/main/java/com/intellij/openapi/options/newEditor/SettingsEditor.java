package com.intellij.openapi.options.newEditor;

import com.intellij.openapi.options.Configurable;

/** Host stand-in: the settings dialog's editor. */
public interface SettingsEditor {
  /** Shows the given page. */
  org.jetbrains.concurrency.Promise<?> select(Configurable configurable);
}
