package com.intellij.util;

/** Host stand-in: takes a value. */
@FunctionalInterface
public interface Consumer<T> {
  void consume(T t);
}
