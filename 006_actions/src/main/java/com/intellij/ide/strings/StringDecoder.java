package com.intellij.ide.strings;

import com.intellij.ide.support.reflect.ReflectHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Stand-in for the missing lookup of hidden members by encoded numbers: like {@link ReflectHelper}, it decodes and resolves nothing. */
public final class StringDecoder {
  private StringDecoder() {}

  public static Field resolveField(long id, long key) {
    return ReflectHelper.field(id, key);
  }

  public static Method resolveMethod(long id, long key) {
    return ReflectHelper.method(id, key);
  }

  public static Object[] resolveArguments(long key, Object... arguments) {
    return ReflectHelper.args(arguments);
  }
}
