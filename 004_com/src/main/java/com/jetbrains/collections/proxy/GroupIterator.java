package com.jetbrains.collections.proxy;

import java.util.Collections;
import java.util.Iterator;
import java.util.NoSuchElementException;

/** The elements of each iterator in turn. */
final class GroupIterator<T> implements Iterator<T> {
  private final Iterator<Iterator<T>> iterators;
  private Iterator<T> current = Collections.emptyIterator();

  GroupIterator(Iterator<Iterator<T>> iterators) {
    this.iterators = iterators;
  }

  @Override
  public boolean hasNext() {
    while (!current.hasNext() && iterators.hasNext()) {
      current = iterators.next();
    }
    return current.hasNext();
  }

  @Override
  public T next() {
    if (!hasNext()) throw new NoSuchElementException();
    return current.next();
  }
}
