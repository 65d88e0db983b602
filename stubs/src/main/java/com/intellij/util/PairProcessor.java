package com.intellij.util;

/** Host stand-in: handles a pair of items; false stops the walk. */
@FunctionalInterface
public interface PairProcessor<S, T> {
  boolean process(S s, T t);
}
