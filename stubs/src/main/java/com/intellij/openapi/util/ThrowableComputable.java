package com.intellij.openapi.util;

/** Host stand-in: a computation that may throw. */
@FunctionalInterface
public interface ThrowableComputable<T, E extends Throwable> {
  T compute() throws E;
}
