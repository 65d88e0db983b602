package com.intellij.openapi.util;

/** Host stand-in: a computation that returns a value. */
@FunctionalInterface
public interface Computable<T> {
  T compute();
}
