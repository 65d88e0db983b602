package com.intellij.openapi.options.ex;

import com.intellij.openapi.actionSystem.DataKey;
import com.intellij.openapi.options.Configurable;

/** Host stand-in: the settings dialog as its pages see it. */
public interface Settings {
  DataKey<Settings> KEY = DataKey.create("SettingsEditor");

  <T extends Configurable> T find(Class<T> type);

  org.jetbrains.concurrency.Promise<?> select(Configurable configurable);
}
