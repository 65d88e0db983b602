package com.intellij.psi.util;

import java.util.Arrays;
import java.util.Collection;

/** Host stand-in: computes a value together with what it depends on. */
@FunctionalInterface
public interface CachedValueProvider<T> {
  Result<T> compute();

  /** A value and the things whose change makes it stale. */
  final class Result<T> {
    private final T myValue;
    private final Object[] myDependencies;

    public Result(T value, Object... dependencies) {
      myValue = value;
      myDependencies = dependencies;
    }

    public static <T> Result<T> create(T value, Object... dependencies) {
      return new Result<>(value, dependencies);
    }

    public static <T> Result<T> create(T value, Collection<?> dependencies) {
      return new Result<>(value, dependencies.toArray());
    }

    public T getValue() {
      return myValue;
    }

    public Object[] getDependencyItems() {
      return Arrays.copyOf(myDependencies, myDependencies.length);
    }
  }
}
