package com.intellij.openapi.util;

import java.util.function.Supplier;

/** Host stand-in: a value computed on first use and then kept. */
public abstract class NotNullLazyValue<T> {
  private volatile T value;

  protected abstract T compute();

  public T getValue() {
    T result = value;
    if (result == null) {
      synchronized (this) {
        if (value == null) value = compute();
        result = value;
      }
    }
    return result;
  }

  public static <T> NotNullLazyValue<T> createValue(Supplier<? extends T> supplier) {
    return new NotNullLazyValue<>() {
      @Override
      protected T compute() {
        return supplier.get();
      }
    };
  }
}
