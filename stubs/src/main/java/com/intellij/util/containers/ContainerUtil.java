package com.intellij.util.containers;

import com.intellij.openapi.util.Condition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

/** Host stand-in: collection helpers. */
public final class ContainerUtil {
  private ContainerUtil() {
  }

  public static <T> T getFirstItem(Collection<? extends T> items) {
    return items == null || items.isEmpty() ? null : items.iterator().next();
  }

  public static <T> T getFirstItem(List<? extends T> items) {
    return items == null || items.isEmpty() ? null : items.get(0);
  }

  public static <T> T getFirstItem(Collection<? extends T> items, T defaultResult) {
    return items == null || items.isEmpty() ? defaultResult : items.iterator().next();
  }

  public static <T> T getLastItem(List<? extends T> items) {
    return items == null || items.isEmpty() ? null : items.get(items.size() - 1);
  }

  public static <T> T getOnlyItem(Collection<? extends T> items) {
    return items != null && items.size() == 1 ? items.iterator().next() : null;
  }

  public static <T> boolean exists(Iterable<? extends T> items, Condition<? super T> condition) {
    for (T item : items) if (condition.value(item)) return true;
    return false;
  }

  public static <T> boolean exists(T[] items, Condition<? super T> condition) {
    return exists(Arrays.asList(items), condition);
  }

  public static <T> boolean and(Iterable<? extends T> items, Condition<? super T> condition) {
    for (T item : items) if (!condition.value(item)) return false;
    return true;
  }

  public static <T> boolean and(T[] items, Condition<? super T> condition) {
    return and(Arrays.asList(items), condition);
  }

  public static <T> boolean all(Collection<? extends T> items, Condition<? super T> condition) {
    return and(items, condition);
  }

  public static <T, V> List<V> map(Collection<? extends T> items, Function<? super T, ? extends V> f) {
    List<V> result = new ArrayList<>(items.size());
    for (T item : items) result.add(f.apply(item));
    return result;
  }

  public static <T, V> List<V> map(T[] items, Function<? super T, ? extends V> f) {
    return map(Arrays.asList(items), f);
  }

  public static <T> List<T> filter(Collection<? extends T> items, Condition<? super T> condition) {
    List<T> result = new ArrayList<>();
    for (T item : items) if (condition.value(item)) result.add(item);
    return result;
  }

  public static <K, V> java.util.Map<K, V> filter(java.util.Map<K, ? extends V> map, Condition<? super K> keyFilter) {
    java.util.Map<K, V> result = new java.util.HashMap<>();
    for (java.util.Map.Entry<K, ? extends V> entry : map.entrySet()) if (keyFilter.value(entry.getKey())) result.put(entry.getKey(), entry.getValue());
    return result;
  }

  public static <T> List<T> filter(T[] items, Condition<? super T> condition) {
    return filter(Arrays.asList(items), condition);
  }

  public static <T> T find(Iterable<? extends T> items, Condition<? super T> condition) {
    for (T item : items) if (condition.value(item)) return item;
    return null;
  }

  public static <T> T find(T[] items, Condition<? super T> condition) {
    return find(Arrays.asList(items), condition);
  }

  public static <T> List<T> concat(List<? extends T> first, List<? extends T> second) {
    List<T> result = new ArrayList<>(first);
    result.addAll(second);
    return result;
  }

  @SafeVarargs
  public static <T> List<T> concat(List<? extends T>... lists) {
    List<T> result = new ArrayList<>();
    for (List<? extends T> list : lists) result.addAll(list);
    return result;
  }

  public static <T> void addIfNotNull(Collection<? super T> result, T element) {
    if (element != null) result.add(element);
  }

  @SafeVarargs
  public static <T> void addAll(Collection<? super T> result, T... elements) {
    Collections.addAll(result, elements);
  }

  @SafeVarargs
  public static <T> HashSet<T> newHashSet(T... elements) {
    return new HashSet<>(Arrays.asList(elements));
  }

  public static <T> HashSet<T> newHashSet(Collection<? extends T> elements) {
    return new HashSet<>(elements);
  }

  public static <T> List<T> emptyList() {
    return Collections.emptyList();
  }

  public static <T> List<T> createMaybeSingletonList(T element) {
    return element == null ? Collections.emptyList() : Collections.singletonList(element);
  }

  public static <T> List<T> reverse(List<? extends T> list) {
    List<T> result = new ArrayList<>(list);
    Collections.reverse(result);
    return result;
  }

  public static <T> List<T> prepend(List<? extends T> list, T... elements) {
    List<T> result = new ArrayList<>(Arrays.asList(elements));
    result.addAll(list);
    return result;
  }

  public static <T> T getOrElse(List<? extends T> list, int index, T defaultValue) {
    return index >= 0 && index < list.size() ? list.get(index) : defaultValue;
  }

  /** A thread-safe map whose keys are held weakly. */
  public static <K, V> java.util.Map<K, V> createConcurrentWeakMap() {
    return Collections.synchronizedMap(new java.util.WeakHashMap<>());
  }

  public static <T> Set<T> set(T... elements) {
    return new HashSet<>(Arrays.asList(elements));
  }

  public static <T> boolean or(Iterable<? extends T> items, Condition<? super T> condition) {
    return exists(items, condition);
  }

  public static <T> boolean or(T[] items, Condition<? super T> condition) {
    return exists(items, condition);
  }

  public static <T> int count(Iterable<? extends T> items, Condition<? super T> condition) {
    int count = 0;
    for (T item : items) if (condition.value(item)) count++;
    return count;
  }

  public static <T> List<T> createLockFreeCopyOnWriteList() {
    return new java.util.concurrent.CopyOnWriteArrayList<>();
  }

  public static <T> List<T> createLockFreeCopyOnWriteList(Collection<? extends T> c) {
    return new java.util.concurrent.CopyOnWriteArrayList<>(c);
  }

  public static <T, V> List<V> mapNotNull(Collection<? extends T> items, Function<? super T, ? extends V> f) {
    List<V> result = new ArrayList<>();
    for (T item : items) {
      V value = f.apply(item);
      if (value != null) result.add(value);
    }
    return result;
  }

  public static <T, V> List<V> mapNotNull(T[] items, Function<? super T, ? extends V> f) {
    return mapNotNull(Arrays.asList(items), f);
  }

  public static <T, V> Set<V> map2Set(Collection<? extends T> items, Function<? super T, ? extends V> f) {
    Set<V> result = new HashSet<>();
    for (T item : items) result.add(f.apply(item));
    return result;
  }

  public static <T, V> Set<V> map2Set(T[] items, Function<? super T, ? extends V> f) {
    return map2Set(Arrays.asList(items), f);
  }

  public static <T, V> Set<V> map2SetNotNull(Collection<? extends T> items, Function<? super T, ? extends V> f) {
    Set<V> result = new HashSet<>();
    for (T item : items) {
      V value = f.apply(item);
      if (value != null) result.add(value);
    }
    return result;
  }

  public static <T, K, V> java.util.Map<K, V> map2MapNotNull(Collection<? extends T> items,
                                                            Function<? super T, ? extends com.intellij.openapi.util.Pair<K, V>> f) {
    java.util.Map<K, V> result = new java.util.HashMap<>();
    for (T item : items) {
      com.intellij.openapi.util.Pair<K, V> pair = f.apply(item);
      if (pair != null) result.put(pair.first, pair.second);
    }
    return result;
  }

  public static <T> List<T> notNullize(List<T> list) {
    return list == null ? Collections.emptyList() : list;
  }

  public static <T> Set<T> notNullize(Set<T> set) {
    return set == null ? Collections.emptySet() : set;
  }

  public static <T> List<T> sorted(Collection<? extends T> items, java.util.Comparator<? super T> comparator) {
    List<T> result = new ArrayList<>(items);
    result.sort(comparator);
    return result;
  }

  public static <T> List<T> subList(List<T> list, int from) {
    return list.subList(from, list.size());
  }

  public static <T> Set<T> union(Collection<? extends T> first, Collection<? extends T> second) {
    Set<T> result = new java.util.LinkedHashSet<>(first);
    result.addAll(second);
    return result;
  }

  public static <K, V> java.util.Map<K, V> unmodifiableOrEmptyMap(java.util.Map<K, V> map) {
    return map == null || map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(map);
  }

  public static <T> List<T> newArrayList(Iterable<? extends T> items) {
    List<T> result = new ArrayList<>();
    for (T item : items) result.add(item);
    return result;
  }

  public static <K, V> java.util.concurrent.ConcurrentMap<K, V> createConcurrentWeakValueMap() {
    return new java.util.concurrent.ConcurrentHashMap<>();
  }

  public static <K, V> java.util.Map<K, V> createWeakMap() {
    return new java.util.WeakHashMap<>();
  }

  public static <T> Set<T> newConcurrentSet() {
    return java.util.concurrent.ConcurrentHashMap.newKeySet();
  }

  /** A concurrent map; the host stand-in keeps its values strongly. */
  public static <K, V> java.util.concurrent.ConcurrentMap<K, V> createConcurrentSoftValueMap() {
    return new java.util.concurrent.ConcurrentHashMap<>();
  }

  /** The items mapped into an array of the class; items mapped to null are left out. */
  @SuppressWarnings("unchecked")
  public static <T, V> V[] map2Array(Collection<? extends T> collection, Class<? super V> aClass, Function<? super T, ? extends V> mapper) {
    List<V> result = new ArrayList<>();
    for (T item : collection) {
      V value = mapper.apply(item);
      if (value != null) result.add(value);
    }
    return result.toArray((V[])java.lang.reflect.Array.newInstance(aClass, result.size()));
  }

  public static <T> void addAll(Collection<? super T> result, Iterable<? extends T> elements) {
    for (T element : elements) result.add(element);
  }
}
