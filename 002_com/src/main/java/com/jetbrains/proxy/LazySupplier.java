package com.jetbrains.proxy;

import java.util.function.Supplier;

class LazySupplier implements Supplier {
  private final Supplier init;
  private volatile Object value;
  private volatile boolean computed;

  /** Supplies what init gives, asking it once. */
  LazySupplier(char keyHigh, Supplier init, int keyMid, char keyLow) {
    this.init = init;
  }

  @Override
  public Object get() {
    if (!computed) {
      synchronized (this) {
        if (!computed) {
          value = init.get();
          computed = true;
        }
      }
    }
    return value;
  }
}
