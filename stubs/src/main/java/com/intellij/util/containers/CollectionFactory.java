package com.intellij.util.containers;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/** Host stand-in: collections with their own hashing strategy. */
public final class CollectionFactory {
  private CollectionFactory() {}

  /** A set that tells elements apart by the strategy; it keeps the order of adding. */
  public static <T> Set<T> createCustomHashingStrategySet(HashingStrategy<? super T> strategy) {
    return new AbstractSet<>() {
      private final Map<Wrapper<T>, T> map = new LinkedHashMap<>();

      @Override
      public boolean add(T t) {
        return map.putIfAbsent(new Wrapper<>(t, strategy), t) == null;
      }

      @SuppressWarnings("unchecked")
      @Override
      public boolean contains(Object o) {
        return map.containsKey(new Wrapper<>((T)o, strategy));
      }

      @SuppressWarnings("unchecked")
      @Override
      public boolean remove(Object o) {
        return map.remove(new Wrapper<>((T)o, strategy)) != null;
      }

      @Override
      public Iterator<T> iterator() {
        return map.values().iterator();
      }

      @Override
      public int size() {
        return map.size();
      }
    };
  }

  /** A set of the given elements. */
  public static <T> Set<T> createSmallMemoryFootprintSet(java.util.Collection<? extends T> elements) {
    return new java.util.HashSet<>(elements);
  }

  private record Wrapper<T>(T value, HashingStrategy<? super T> strategy) {
    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object o) {
      return o instanceof Wrapper<?> w && strategy.equals(value, (T)w.value);
    }

    @Override
    public int hashCode() {
      return strategy.hashCode(value);
    }
  }
}
