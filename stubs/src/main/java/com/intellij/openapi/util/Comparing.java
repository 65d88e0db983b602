package com.intellij.openapi.util;

import java.util.Objects;

/** Host stand-in: null-safe comparisons. */
public final class Comparing {
  private Comparing() {}

  public static <T> boolean equal(T a, T b) {
    return Objects.equals(a, b);
  }

  public static boolean strEqual(String a, String b) {
    return Objects.equals(a == null ? "" : a, b == null ? "" : b);
  }

  public static <T extends Comparable<? super T>> int compare(T a, T b) {
    if (a == b) return 0;
    if (a == null) return -1;
    if (b == null) return 1;
    return a.compareTo(b);
  }

  public static int hashcode(Object o) {
    return o == null ? 0 : o.hashCode();
  }
}
