package com.intellij.util;

/** Host stand-in: processes items one by one; false stops the iteration. */
@FunctionalInterface
public interface Processor<T> {
  boolean process(T t);
}
