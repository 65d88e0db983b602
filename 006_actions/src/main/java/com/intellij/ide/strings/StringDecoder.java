package com.intellij.ide.strings;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Stand-in for the missing lookup of hidden members by encoded numbers. It decodes nothing and resolves nothing:
 * every lookup fails with a plain "hidden member" error, so a job that goes through it stops there.
 */
public final class StringDecoder {
  private StringDecoder() {}

  public static Field resolveField(long id, long key) {
    throw hidden(id);
  }

  public static Method resolveMethod(long id, long key) {
    throw hidden(id);
  }

  public static Object[] resolveArguments(long key, Object... arguments) {
    throw hidden(key);
  }

  private static IllegalStateException hidden(long id) {
    return new IllegalStateException("hidden member " + id + ": not resolved");
  }
}
