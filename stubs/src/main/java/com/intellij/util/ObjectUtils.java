package com.intellij.util;

import java.util.function.Function;

/** Host stand-in: helpers for possibly absent values. */
public final class ObjectUtils {
  private ObjectUtils() {
  }

  public static <T> T tryCast(Object o, Class<T> type) {
    return type.isInstance(o) ? type.cast(o) : null;
  }

  public static <T> T notNull(T value) {
    if (value == null) throw new NullPointerException();
    return value;
  }

  public static <T> T notNull(T value, T defaultValue) {
    return value == null ? defaultValue : value;
  }

  @SafeVarargs
  public static <T> T chooseNotNull(T... values) {
    for (T value : values) if (value != null) return value;
    return null;
  }

  public static <T, S> S doIfNotNull(T value, Function<? super T, ? extends S> f) {
    return value == null ? null : f.apply(value);
  }

  public static <T, R> R doIfCast(Object o, Class<T> type, Function<? super T, ? extends R> f) {
    return type.isInstance(o) ? f.apply(type.cast(o)) : null;
  }
}
