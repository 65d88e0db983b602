package com.intellij.ide.T.t;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Stand-in for the missing lookup of hidden members by encoded numbers. It decodes nothing and resolves nothing:
 * every lookup fails with a plain "hidden member" error, so a job that goes through it stops there.
 */
public final class f4 {
  private f4() {}

  public static Field c(long id, long key) {
    throw hidden(id);
  }

  public static Method d(long id, long key) {
    throw hidden(id);
  }

  public static Object[] a(Object... arguments) {
    throw new IllegalStateException("hidden member arguments: not resolved");
  }

  private static IllegalStateException hidden(long id) {
    return new IllegalStateException("hidden member " + id + ": not resolved");
  }
}
