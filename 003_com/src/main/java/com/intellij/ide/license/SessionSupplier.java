package com.intellij.ide.license;

import java.util.function.Supplier;

/** Hands a licensed session what its kind supplies; its members are reached only through hidden lookups. */
public final class SessionSupplier {
  private final Supplier<?> supplier;

  public SessionSupplier(Supplier<?> supplier) {
    this.supplier = supplier;
  }
}
