package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Hidden member lookups: the tables behind these keys were not recovered, so they resolve nothing. */
public final class Reflection {
  private Reflection() {}

  public static Object[] args(Object... keys) {
    throw new IllegalStateException("hidden member");
  }

  public static Object[] noArgs() {
    throw new IllegalStateException("hidden member");
  }

  public static Field field(long key1, long key2) {
    throw new IllegalStateException("hidden member");
  }

  public static Method method(long key1, long key2) {
    throw new IllegalStateException("hidden member");
  }
}
