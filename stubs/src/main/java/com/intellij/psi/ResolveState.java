package com.intellij.psi;

import com.intellij.openapi.util.Key;

import java.util.HashMap;
import java.util.Map;

/** Host stand-in: values carried along while names are resolved. */
public final class ResolveState {
  private static final ResolveState INITIAL = new ResolveState(Map.of());

  private final Map<Key<?>, Object> myValues;

  private ResolveState(Map<Key<?>, Object> values) {
    myValues = values;
  }

  public static ResolveState initial() {
    return INITIAL;
  }

  public <T> ResolveState put(Key<T> key, T value) {
    Map<Key<?>, Object> values = new HashMap<>(myValues);
    if (value == null) values.remove(key); else values.put(key, value);
    return new ResolveState(values);
  }

  @SuppressWarnings("unchecked")
  public <T> T get(Key<T> key) {
    return (T)myValues.get(key);
  }
}
