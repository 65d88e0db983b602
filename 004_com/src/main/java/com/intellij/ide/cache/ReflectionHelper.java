package com.intellij.ide.cache;

import com.intellij.ide.support.reflect.ReflectHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Stand-in for the missing lookup of hidden members by encoded numbers: like {@link ReflectHelper}, it decodes nothing
 * and resolves nothing, so every lookup fails with a plain "hidden member" error.
 */
public class ReflectionHelper {
  protected ReflectionHelper() {}

  public static Method findMethod(long id, long key) {
    return ReflectHelper.method(id, key);
  }

  public static Method method(long id, long key) {
    return ReflectHelper.method(id, key);
  }

  public static Field findField(long id, long key) {
    return ReflectHelper.field(id, key);
  }

  public static Field field(long id, long key) {
    return ReflectHelper.field(id, key);
  }

  public static Object[] args(Object... arguments) {
    return arguments;
  }

  public static Object[] arguments(Object... arguments) {
    return arguments;
  }

  public static Object[] noArgs() {
    return new Object[0];
  }

  public static Object[] emptyArgs() {
    return new Object[0];
  }
}
