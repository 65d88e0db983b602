package com.intellij.openapi.options.newEditor;

import com.intellij.util.messages.Topic;

import java.util.Set;

/** Host stand-in: hears that settings pages were applied in the settings dialog. */
public interface SettingsDialogListener {
  Topic<SettingsDialogListener> TOPIC = new Topic<>("settings dialog", SettingsDialogListener.class);

  default void afterApply(SettingsEditor settingsEditor, Set<String> modifiedConfigurableIds) {}
}
