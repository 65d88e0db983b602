package com.intellij.util.containers;

/** Host stand-in: equality and hash code of a collection's elements other than their own. */
public interface HashingStrategy<T> {
  int hashCode(T object);

  boolean equals(T o1, T o2);
}
