package com.intellij.util;

/** Host stand-in: produces a value on request. */
@FunctionalInterface
public interface Producer<T> {
  T produce();
}
