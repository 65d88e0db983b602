package com.intellij.ide.session;

import java.util.function.Supplier;

public class Lazy {
  private final Supplier<Object> supplier;

  public Lazy(Supplier<Object> supplier) {
    this.supplier = supplier;
  }
}
