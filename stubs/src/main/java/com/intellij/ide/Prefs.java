package com.intellij.ide;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Host stand-in: the host's preference store, kept in memory for the run. */
public final class Prefs {
  private static final Map<String, Object> values = new ConcurrentHashMap<>();

  private Prefs() {}

  public static long getLong(String key, long defaultValue) {
    return values.get(key) instanceof Long value ? value : defaultValue;
  }

  public static void putLong(String key, long value) {
    values.put(key, value);
  }

  public static byte[] getByteArray(String key, byte[] defaultValue) {
    return values.get(key) instanceof byte[] value ? value.clone() : defaultValue;
  }

  public static void putByteArray(String key, byte[] value) {
    values.put(key, value.clone());
  }

  public static void remove(String key) {
    values.remove(key);
  }
}
