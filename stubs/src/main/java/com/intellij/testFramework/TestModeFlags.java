package com.intellij.testFramework;

import com.intellij.openapi.util.Key;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Host stand-in: flags that tests set to change behaviour. */
public final class TestModeFlags {
  private static final Map<Key<?>, Object> flags = new ConcurrentHashMap<>();

  private TestModeFlags() {}

  @SuppressWarnings("unchecked")
  public static <T> T get(Key<T> key) {
    return (T)flags.get(key);
  }

  public static <T> void set(Key<T> key, T value) {
    if (value == null) flags.remove(key);
    else flags.put(key, value);
  }

  public static <T> void set(Key<T> key, T value, com.intellij.openapi.Disposable parentDisposable) {
    set(key, value);
    com.intellij.openapi.util.Disposer.register(parentDisposable, () -> reset(key));
  }

  public static <T> void reset(Key<T> key) {
    flags.remove(key);
  }

  public static boolean is(Key<Boolean> key) {
    return Boolean.TRUE.equals(get(key));
  }
}
