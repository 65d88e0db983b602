package com.jetbrains.collections.proxy;

import java.util.Enumeration;
import java.util.Iterator;

/** An enumeration read as an iterator. */
final class EnumerationIterator<T> implements Iterator<T> {
  private final Enumeration<T> enumeration;

  EnumerationIterator(Enumeration<T> enumeration) {
    this.enumeration = enumeration;
  }

  @Override
  public boolean hasNext() {
    return enumeration.hasMoreElements();
  }

  @Override
  public T next() {
    return enumeration.nextElement();
  }
}
