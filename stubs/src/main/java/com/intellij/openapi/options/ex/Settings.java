package com.intellij.openapi.options.ex;

import com.intellij.openapi.actionSystem.DataKey;
import com.intellij.openapi.options.Configurable;
import org.jetbrains.concurrency.Promise;
import org.jetbrains.concurrency.Promises;

/** Host stand-in: the open settings dialog, which can select one of its pages. */
public class Settings {
  public static final DataKey<Settings> KEY = DataKey.create("settings.editor");

  public <T extends Configurable> T find(Class<T> type) {
    return null;
  }

  public Promise<Object> select(Configurable configurable) {
    return configurable == null ? Promises.rejectedPromise("no page") : Promises.resolvedPromise(configurable);
  }
}
