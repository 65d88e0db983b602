package com.intellij.util.containers;

import com.intellij.openapi.util.Condition;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

/** Host stand-in: an iterable with filter and map steps, computed when iterated. */
public class JBIterable<E> implements Iterable<E> {
  private final Supplier<Iterator<E>> mySource;

  protected JBIterable(Supplier<Iterator<E>> source) {
    mySource = source;
  }

  public static <E> JBIterable<E> from(Iterable<? extends E> items) {
    return new JBIterable<>(() -> {
      List<E> copy = new ArrayList<>();
      for (E item : items) copy.add(item);
      return copy.iterator();
    });
  }

  @Override
  public Iterator<E> iterator() {
    return mySource.get();
  }

  public JBIterable<E> filter(Condition<? super E> condition) {
    return new JBIterable<>(() -> {
      List<E> result = new ArrayList<>();
      for (E e : this) if (condition.value(e)) result.add(e);
      return result.iterator();
    });
  }

  public <T> JBIterable<T> filter(Class<T> type) {
    return new JBIterable<>(() -> {
      List<T> result = new ArrayList<>();
      for (E e : this) if (type.isInstance(e)) result.add(type.cast(e));
      return result.iterator();
    });
  }

  public <T> JBIterable<T> map(Function<? super E, ? extends T> f) {
    return new JBIterable<>(() -> {
      List<T> result = new ArrayList<>();
      for (E e : this) result.add(f.apply(e));
      return result.iterator();
    });
  }

  public <K, V> java.util.Map<K, V> toMap(Function<? super E, ? extends K> keys, Function<? super E, ? extends V> values) {
    java.util.Map<K, V> result = new java.util.LinkedHashMap<>();
    for (E e : this) result.put(keys.apply(e), values.apply(e));
    return result;
  }

  public E first() {
    Iterator<E> iterator = iterator();
    return iterator.hasNext() ? iterator.next() : null;
  }

  public List<E> toList() {
    List<E> result = new ArrayList<>();
    for (E e : this) result.add(e);
    return result;
  }

  public boolean isEmpty() {
    return !iterator().hasNext();
  }

  public JBIterable<E> skip(int count) {
    return new JBIterable<>(() -> {
      List<E> result = new ArrayList<>();
      int index = 0;
      for (E e : this) if (index++ >= count) result.add(e);
      return result.iterator();
    });
  }

  public E find(Condition<? super E> condition) {
    for (E e : this) if (condition.value(e)) return e;
    return null;
  }
}
