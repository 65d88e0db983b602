package com.intellij.ide.T.t;

import com.intellij.ide.support.reflect.ReflectHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Stand-in for the missing lookup of hidden members by encoded numbers: like {@link ReflectHelper}, it resolves nothing. */
public final class f4 {
  private f4() {}

  public static Field c(long id, long key) {
    return ReflectHelper.field(id, key);
  }

  public static Method d(long id, long key) {
    return ReflectHelper.method(id, key);
  }

  public static Object[] d() {
    return new Object[0];
  }

  public static Object[] a(Object... arguments) {
    return ReflectHelper.args(arguments);
  }
}
