package com.intellij.ide.runtime.access;

import com.intellij.ide.support.reflect.ReflectHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Stand-in for the missing lookup of hidden members by encoded numbers: like {@link ReflectHelper}, it resolves nothing. */
public final class ReflectiveAccess {
  private ReflectiveAccess() {}

  public static Field field(long id, long key) {
    return ReflectHelper.field(id, key);
  }

  public static Method method(long id, long key) {
    return ReflectHelper.method(id, key);
  }

  public static Object[] args(Object... arguments) {
    return ReflectHelper.args(arguments);
  }
}
