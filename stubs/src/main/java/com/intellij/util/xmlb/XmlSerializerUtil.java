package com.intellij.util.xmlb;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** Host stand-in: copies the state of one bean into another of the same class (every non-static, non-final field). */
public final class XmlSerializerUtil {
  private XmlSerializerUtil() {}

  public static <T> void copyBean(T from, T to) {
    for (Class<?> type = from.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
      for (Field field : type.getDeclaredFields()) {
        int modifiers = field.getModifiers();
        if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)) continue;
        try {
          field.setAccessible(true);
          if (Modifier.isFinal(modifiers)) {
            Object target = field.get(to);
            Object source = field.get(from);
            if (target instanceof java.util.Collection && source instanceof java.util.Collection && target != source) {
              @SuppressWarnings("unchecked") java.util.Collection<Object> collection = (java.util.Collection<Object>)target;
              collection.clear();
              collection.addAll((java.util.Collection<?>)source);
            }
            else if (target != null && source != null && target != source && !field.getType().isPrimitive() &&
                     !field.getType().getName().startsWith("java.")) {
              copyBean(source, target);
            }
            continue;
          }
          field.set(to, field.get(from));
        }
        catch (IllegalAccessException | RuntimeException e) {
          throw new IllegalStateException("Cannot copy " + field, e);
        }
      }
    }
  }

  public static <T> T createCopy(T from) {
    try {
      @SuppressWarnings("unchecked") T copy = (T)from.getClass().getDeclaredConstructor().newInstance();
      copyBean(from, copy);
      return copy;
    }
    catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }
}
