package com.intellij.util.containers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

/** Host stand-in: a map from a key to several values. */
public class MultiMap<K, V> {
  private final Map<K, Collection<V>> myMap = new LinkedHashMap<>();
  private final Supplier<Collection<V>> myFactory;

  public MultiMap() {
    this(ArrayList::new);
  }

  private MultiMap(Supplier<Collection<V>> factory) {
    myFactory = factory;
  }

  public static <K, V> MultiMap<K, V> create() {
    return new MultiMap<>();
  }

  public static <K, V> MultiMap<K, V> createLinkedSet() {
    return new MultiMap<>(LinkedHashSet::new);
  }

  public void putValue(K key, V value) {
    myMap.computeIfAbsent(key, k -> myFactory.get()).add(value);
  }

  public void putValues(K key, Collection<? extends V> values) {
    myMap.computeIfAbsent(key, k -> myFactory.get()).addAll(values);
  }

  /** Adds every key's values of the other map. */
  public void putAllValues(MultiMap<? extends K, ? extends V> other) {
    for (Map.Entry<? extends K, ? extends Collection<? extends V>> entry : ((MultiMap<K, V>)other).myMap.entrySet()) {
      putValues(entry.getKey(), entry.getValue());
    }
  }

  public Collection<V> get(K key) {
    Collection<V> values = myMap.get(key);
    return values == null ? List.of() : values;
  }

  public Collection<V> remove(K key) {
    return myMap.remove(key);
  }

  public boolean containsKey(K key) {
    return myMap.containsKey(key);
  }

  public Set<K> keySet() {
    return myMap.keySet();
  }

  public Collection<V> values() {
    List<V> result = new ArrayList<>();
    for (Collection<V> values : myMap.values()) result.addAll(values);
    return result;
  }

  public Set<Map.Entry<K, Collection<V>>> entrySet() {
    return myMap.entrySet();
  }

  public boolean isEmpty() {
    return myMap.isEmpty();
  }

  public int size() {
    return myMap.size();
  }
}
