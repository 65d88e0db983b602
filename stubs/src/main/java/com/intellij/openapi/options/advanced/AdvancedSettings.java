package com.intellij.openapi.options.advanced;

import host.Host;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Host stand-in: advanced settings; each one's default comes from the "com.intellij.advancedSetting" extension
 * that the descriptors register (id, default); set values are kept while the host runs.
 */
public final class AdvancedSettings {
  private static final Map<String, String> values = new ConcurrentHashMap<>();

  private AdvancedSettings() {}

  private static String value(String id) {
    String value = values.get(id);
    if (value != null) return value;
    for (host.ExtensionRecord record : Host.INSTANCE.extensionRecords("com.intellij.advancedSetting")) {
      if (id.equals(record.getAttributes().get("id"))) return record.getAttributes().get("default");
    }
    throw new IllegalArgumentException("Advanced setting " + id + " is not registered");
  }

  public static boolean getBoolean(String id) {
    return Boolean.parseBoolean(value(id));
  }

  public static int getInt(String id) {
    return Integer.parseInt(value(id));
  }

  public static String getString(String id) {
    return value(id);
  }

  public static void setBoolean(String id, boolean value) {
    set(id, String.valueOf(value));
  }

  public static void setInt(String id, int value) {
    set(id, String.valueOf(value));
  }

  public static void setString(String id, String value) {
    set(id, value);
  }

  private static void set(String id, String value) {
    String old = value(id);
    values.put(id, value);
    if (!old.equals(value)) {
      com.intellij.openapi.application.ApplicationManager.getApplication().getMessageBus()
        .syncPublisher(AdvancedSettingsChangeListener.TOPIC).advancedSettingChanged(id, old, value);
    }
  }
}
