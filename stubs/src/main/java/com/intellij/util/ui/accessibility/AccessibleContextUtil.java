package com.intellij.util.ui.accessibility;

/** Host stand-in: helpers for the texts that screen readers read. */
public final class AccessibleContextUtil {
  private AccessibleContextUtil() {}

  /** The two texts joined by the separator; either alone when the other is empty. */
  public static String combineAccessibleStrings(String first, String separator, String second) {
    if (first == null || first.isEmpty()) return second;
    if (second == null || second.isEmpty()) return first;
    return first + separator + second;
  }
}
