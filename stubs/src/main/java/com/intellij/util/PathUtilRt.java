package com.intellij.util;

/** Host stand-in: file name helpers. */
public final class PathUtilRt {
  /** Replaces the characters that a file name cannot hold by '_'. */
  public static String suggestFileName(String text, boolean allowDots, boolean allowSpaces) {
    StringBuilder result = new StringBuilder();
    for (char c : text.toCharArray()) {
      boolean ok = Character.isLetterOrDigit(c) || c == '-' || c == '_' || (allowDots && c == '.') || (allowSpaces && c == ' ');
      result.append(ok ? c : '_');
    }
    return result.toString();
  }
}
