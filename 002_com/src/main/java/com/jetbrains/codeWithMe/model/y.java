package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Hidden member lookups: the tables behind these keys were not recovered, so they resolve nothing. */
public final class y {
  private y() {}

  public static Object[] a(Object... keys) {
    throw new IllegalStateException("hidden member");
  }

  public static Field c(long key1, long key2) {
    throw new IllegalStateException("hidden member");
  }

  public static Method d(long key1, long key2) {
    throw new IllegalStateException("hidden member");
  }

  public static Object[] d() {
    throw new IllegalStateException("hidden member");
  }
}
