package com.intellij.util;

/** Host stand-in: takes a value and may throw. */
@FunctionalInterface
public interface ThrowableConsumer<T, E extends Throwable> {
  void consume(T t) throws E;
}
