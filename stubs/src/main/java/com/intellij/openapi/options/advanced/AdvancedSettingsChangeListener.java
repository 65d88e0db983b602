package com.intellij.openapi.options.advanced;

import com.intellij.util.messages.Topic;

/** Host stand-in: hears of changed advanced settings. */
public interface AdvancedSettingsChangeListener {
  Topic<AdvancedSettingsChangeListener> TOPIC = new Topic<>("AdvancedSettingsChangeListener", AdvancedSettingsChangeListener.class);

  void advancedSettingChanged(String id, Object oldValue, Object newValue);
}
