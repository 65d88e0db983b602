package com.intellij.openapi.util;

/** Host stand-in: a predicate. */
@FunctionalInterface
public interface Condition<T> {
  boolean value(T t);

  Condition<Object> TRUE = t -> true;
  Condition<Object> FALSE = t -> false;
}
