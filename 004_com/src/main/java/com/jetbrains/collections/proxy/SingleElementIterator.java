package com.jetbrains.collections.proxy;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Iterates over one element. */
final class SingleElementIterator<T> implements Iterator<T> {
  private final T value;
  private boolean done;

  SingleElementIterator(long key, T value) {
    this.value = value;
  }

  @Override
  public boolean hasNext() {
    return !done;
  }

  @Override
  public T next() {
    if (done) throw new NoSuchElementException();
    done = true;
    return value;
  }
}
