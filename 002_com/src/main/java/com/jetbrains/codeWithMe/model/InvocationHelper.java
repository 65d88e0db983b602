package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Method;

/** Hidden member lookups: the tables behind these keys were not recovered, so they resolve nothing. */
public final class InvocationHelper {
  private InvocationHelper() {}

  public static Object[] packArguments(Object... keys) {
    throw new IllegalStateException("hidden member");
  }

  public static Method resolveMethod(long key1, long key2) {
    throw new IllegalStateException("hidden member");
  }
}
