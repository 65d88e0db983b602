package com.jetbrains.collections.proxy;

import java.util.Iterator;
import java.util.function.Function;

/** The elements of an iterator, each passed through a function. */
final class MappingIterator<T, R> implements Iterator<R> {
  private final Iterator<T> iterator;
  private final Function<? super T, ? extends R> function;

  MappingIterator(Iterator<T> iterator, Function<? super T, ? extends R> function) {
    this.iterator = iterator;
    this.function = function;
  }

  @Override
  public boolean hasNext() {
    return iterator.hasNext();
  }

  @Override
  public R next() {
    return function.apply(iterator.next());
  }
}
