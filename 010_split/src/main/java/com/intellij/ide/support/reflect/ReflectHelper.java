package com.intellij.ide.support.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Stand-in for the missing lookup of hidden members by encoded numbers. It decodes nothing and resolves nothing:
 * every lookup fails with a plain "hidden member" error, so a job that goes through it stops there.
 */
public final class ReflectHelper {
  private ReflectHelper() {}

  public static Field field(long id, long key) {
    throw hidden(id);
  }

  public static Method method(long id, long key) {
    throw hidden(id);
  }

  public static Object[] args(Object... arguments) {
    throw new IllegalStateException("hidden member arguments: not resolved");
  }

  private static IllegalStateException hidden(long id) {
    return new IllegalStateException("hidden member " + id + ": not resolved");
  }
}
