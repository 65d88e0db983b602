package com.intellij.openapi.options.newEditor;

/** Host stand-in: the settings dialog's editor. */
public interface SettingsEditor {
}
