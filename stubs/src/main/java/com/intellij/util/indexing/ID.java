package com.intellij.util.indexing;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Host stand-in: the name of a file-based index, with the types of its keys and values. */
public class ID<K, V> {
  private static final Map<String, ID<?, ?>> ids = new ConcurrentHashMap<>();
  private final String name;

  protected ID(String name) {
    this.name = name;
  }

  /** The index of that name; the same object for the same name. */
  @SuppressWarnings("unchecked")
  public static <K, V> ID<K, V> create(String name) {
    return (ID<K, V>)ids.computeIfAbsent(name, ID::new);
  }

  public String getName() {
    return name;
  }

  @Override
  public String toString() {
    return name;
  }
}
