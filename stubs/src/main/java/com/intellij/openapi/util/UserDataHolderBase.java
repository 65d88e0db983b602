package com.intellij.openapi.util;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/** Host stand-in: a thread-safe map of user data. */
public class UserDataHolderBase implements UserDataHolderEx {
  private final ConcurrentHashMap<Key<?>, Object> data = new ConcurrentHashMap<>();

  @SuppressWarnings("unchecked")
  @Override
  public <T> T getUserData(Key<T> key) {
    Object value = data.get(key);
    if (value == null && key instanceof KeyWithDefaultValue) return ((KeyWithDefaultValue<T>)key).getDefaultValue();
    return (T)value;
  }

  @Override
  public <T> void putUserData(Key<T> key, T value) {
    if (value == null) data.remove(key);
    else data.put(key, value);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T> T putUserDataIfAbsent(Key<T> key, T value) {
    Object old = data.putIfAbsent(key, value);
    return old == null ? value : (T)old;
  }

  @Override
  public <T> boolean replace(Key<T> key, T oldValue, T newValue) {
    if (oldValue == null) return newValue == null || data.putIfAbsent(key, newValue) == null;
    if (newValue == null) return data.remove(key, oldValue);
    Object current = data.get(key);
    return Objects.equals(current, oldValue) && data.replace(key, current, newValue);
  }

  /** Puts this holder's user data into the other holder. */
  public void copyUserDataTo(UserDataHolderBase other) {
    other.data.putAll(data);
  }
}
