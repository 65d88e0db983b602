package com.jetbrains.common.util;

/** A value that a task running elsewhere may replace; its accessors are reached only through hidden lookups. */
public final class ValueRef<T> {
  private volatile T value;
  private final long key;

  public ValueRef(T value, long key) {
    this.value = value;
    this.key = key;
  }
}
