package com.intellij.util;

/** Host stand-in: handles one item; false stops the walk. */
@FunctionalInterface
public interface Processor<T> {
  boolean process(T t);
}
