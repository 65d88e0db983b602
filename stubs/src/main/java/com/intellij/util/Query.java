package com.intellij.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/** Host stand-in: the results of a search. */
public interface Query<T> {
  Iterator<T> iterator();

  Collection<T> findAll();

  default boolean any() {
    return iterator().hasNext();
  }

  default T findFirst() {
    Iterator<T> iterator = iterator();
    return iterator.hasNext() ? iterator.next() : null;
  }

  default boolean forEach(Processor<? super T> consumer) {
    for (Iterator<T> it = iterator(); it.hasNext(); ) if (!consumer.process(it.next())) return false;
    return true;
  }

  /** A query whose results are already known. */
  static <T> Query<T> of(Collection<T> results) {
    return new Query<>() {
      @Override
      public Collection<T> findAll() {
        return new ArrayList<>(results);
      }

      @Override
      public Iterator<T> iterator() {
        return results.iterator();
      }
    };
  }

  /** The results, each mapped. */
  default <R> Query<R> mapping(java.util.function.Function<? super T, ? extends R> mapper) {
    java.util.List<R> result = new java.util.ArrayList<>();
    for (T item : findAll()) result.add(mapper.apply(item));
    return Query.of(result);
  }

  /** The results, to iterate over. */
  default Iterable<T> asIterable() {
    return this::iterator;
  }

  default T[] toArray(T[] array) {
    return findAll().toArray(array);
  }
}
