package com.intellij.util;

/** Host stand-in: small object helpers. */
public final class ObjectUtils {
  public static final Object NULL = new Object();

  private ObjectUtils() {}

  public static <T> T notNull(T value, T defaultValue) {
    return value == null ? defaultValue : value;
  }

  public static <T> T notNull(T value) {
    if (value == null) throw new NullPointerException();
    return value;
  }

  @SafeVarargs
  public static <T> T chooseNotNull(T... values) {
    for (T value : values) if (value != null) return value;
    return null;
  }

  public static <T> T coalesce(T first, T second) {
    return first != null ? first : second;
  }

  public static <T> T tryCast(Object value, Class<T> type) {
    return type.isInstance(value) ? type.cast(value) : null;
  }

  public static <T> T doIfNotNull(Object value, java.util.function.Function<Object, T> function) {
    return value == null ? null : function.apply(value);
  }

  public static Object sentinel(String name) {
    return new Object() {
      @Override
      public String toString() {
        return name;
      }
    };
  }
}
