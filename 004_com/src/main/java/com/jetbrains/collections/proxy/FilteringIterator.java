package com.jetbrains.collections.proxy;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.function.Predicate;

/** The elements of an iterator that a predicate accepts. */
final class FilteringIterator<T> implements Iterator<T> {
  private final Iterator<T> iterator;
  private final Predicate<? super T> predicate;
  private T nextValue;
  private boolean ready;

  FilteringIterator(char keyHigh, Iterator<T> iterator, int keyMiddle, Predicate<? super T> predicate, int keyLow) {
    this.iterator = iterator;
    this.predicate = predicate;
  }

  @Override
  public boolean hasNext() {
    while (!ready && iterator.hasNext()) {
      T value = iterator.next();
      if (predicate.test(value)) {
        nextValue = value;
        ready = true;
      }
    }
    return ready;
  }

  @Override
  public T next() {
    if (!hasNext()) throw new NoSuchElementException();
    ready = false;
    T value = nextValue;
    nextValue = null;
    return value;
  }
}
