package com.jetbrains.collections.proxy;

import java.util.function.Supplier;

/** Asks its supplier once, on the first request, and keeps the answer. */
final class LazySupplier<T> implements Supplier<T> {
  private final Supplier<T> supplier;
  private volatile T value;

  LazySupplier(long key, Supplier<T> supplier) {
    this.supplier = supplier;
  }

  @Override
  public T get() {
    T result = value;
    if (result == null) {
      synchronized (this) {
        result = value;
        if (result == null) {
          value = result = supplier.get();
        }
      }
    }
    return result;
  }
}
