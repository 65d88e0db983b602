/*
 * Validates profile-rate text: a null or empty string passes, and anything else must parse as an
 * integer above zero.
 */
package com.intellij.go.performance.profiler.test;

import com.intellij.openapi.util.text.StringUtil;

public final class PprofUtil {
  private PprofUtil() {
    // hide utility class constructor
  }

  public static boolean isPositiveIntOrEmpty(String text) {
    if (StringUtil.isEmpty(text)) return true;
    try {
      // For example, "0", "-3", " 5" and values beyond int range fail.
      return Integer.parseInt(text) > 0;
    }
    catch (NumberFormatException e) {
    }
    return false;
  }
}
