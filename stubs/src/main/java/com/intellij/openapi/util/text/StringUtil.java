package com.intellij.openapi.util.text;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;

/** Host stand-in: string helpers. */
public final class StringUtil {
  private StringUtil() {
  }

  public static boolean isEmpty(CharSequence s) {
    return s == null || s.length() == 0;
  }

  public static boolean isNotEmpty(CharSequence s) {
    return !isEmpty(s);
  }

  public static boolean isEmptyOrSpaces(CharSequence s) {
    return s == null || s.toString().isBlank();
  }

  public static String notNullize(String s) {
    return s == null ? "" : s;
  }

  public static String notNullize(String s, String defaultValue) {
    return s == null ? defaultValue : s;
  }

  public static String defaultIfEmpty(String s, String defaultValue) {
    return isEmpty(s) ? defaultValue : s;
  }

  public static String trimStart(String s, String prefix) {
    return s.startsWith(prefix) ? s.substring(prefix.length()) : s;
  }

  public static String trimEnd(String s, String suffix) {
    return s.endsWith(suffix) ? s.substring(0, s.length() - suffix.length()) : s;
  }

  public static String trimEnd(String s, char suffix) {
    return !s.isEmpty() && s.charAt(s.length() - 1) == suffix ? s.substring(0, s.length() - 1) : s;
  }

  public static String trimLeading(String s) {
    return s.stripLeading();
  }

  public static String trimLeading(String s, char c) {
    int i = 0;
    while (i < s.length() && s.charAt(i) == c) i++;
    return s.substring(i);
  }

  public static String trimTrailing(String s) {
    return s.stripTrailing();
  }

  public static String trimTrailing(String s, char c) {
    int i = s.length();
    while (i > 0 && s.charAt(i - 1) == c) i--;
    return s.substring(0, i);
  }

  public static boolean startsWithIgnoreCase(String s, String prefix) {
    return s.regionMatches(true, 0, prefix, 0, prefix.length());
  }

  public static String join(Collection<String> strings, String separator) {
    return String.join(separator, strings);
  }

  public static String join(String[] strings, String separator) {
    return String.join(separator, strings);
  }

  public static <T> String join(Collection<? extends T> items, Function<? super T, String> f, String separator) {
    List<String> strings = new ArrayList<>();
    for (T item : items) strings.add(f.apply(item));
    return String.join(separator, strings);
  }

  public static String toLowerCase(String s) {
    return s == null ? null : s.toLowerCase(Locale.ROOT);
  }

  public static char toLowerCase(char c) {
    return Character.toLowerCase(c);
  }

  public static List<String> split(String s, String separator, boolean excludeSeparator) {
    return split(s, separator, excludeSeparator, true);
  }

  /** The parts between separators, the separator kept at each part's end unless excluded, empty parts dropped if asked. */
  public static List<String> split(String s, String separator, boolean excludeSeparator, boolean excludeEmptyStrings) {
    List<String> result = new ArrayList<>();
    int start = 0;
    while (true) {
      int index = s.indexOf(separator, start);
      int end = index < 0 ? s.length() : excludeSeparator ? index : index + separator.length();
      String part = s.substring(start, end);
      if (!part.isEmpty() || !excludeEmptyStrings) result.add(part);
      if (index < 0) return result;
      start = index + separator.length();
    }
  }

  public static List<String> split(String s, String separator) {
    List<String> result = new ArrayList<>();
    int start = 0;
    while (true) {
      int index = s.indexOf(separator, start);
      String part = index < 0 ? s.substring(start) : s.substring(start, index);
      if (!part.isEmpty()) result.add(part);
      if (index < 0) return result;
      start = index + separator.length();
    }
  }

  public static boolean isUpperCase(CharSequence s) {
    for (int i = 0; i < s.length(); i++) if (Character.isLowerCase(s.charAt(i))) return false;
    return true;
  }

  public static boolean isLowerCase(CharSequence s) {
    for (int i = 0; i < s.length(); i++) if (Character.isUpperCase(s.charAt(i))) return false;
    return true;
  }

  public static String formatFileSize(long bytes) {
    if (bytes < 1024) return bytes + " B";
    String[] units = {"KB", "MB", "GB", "TB"};
    double value = bytes;
    int unit = -1;
    while (value >= 1024 && unit < units.length - 1) {
      value /= 1024;
      unit++;
    }
    return String.format(Locale.ROOT, "%.2f %s", value, units[unit]).replace(".00 ", " ");
  }

  public static String decapitalize(String s) {
    return s.isEmpty() ? s : Character.toLowerCase(s.charAt(0)) + s.substring(1);
  }

  public static String capitalize(String s) {
    return s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
  }

  public static boolean isCapitalized(String s) {
    return s != null && !s.isEmpty() && Character.isUpperCase(s.charAt(0));
  }

  public static boolean canBeCapitalized(String s) {
    return s != null && !s.isEmpty() && Character.isLowerCase(s.charAt(0)) && Character.isLetter(s.charAt(0));
  }

  public static int countChars(CharSequence s, char c) {
    int count = 0;
    for (int i = 0; i < s.length(); i++) if (s.charAt(i) == c) count++;
    return count;
  }

  public static String repeatSymbol(char c, int count) {
    return String.valueOf(c).repeat(Math.max(0, count));
  }

  public static boolean isWhiteSpace(char c) {
    return c == ' ' || c == '\t' || c == '\n' || c == '\r';
  }

  public static String unquoteString(String s) {
    if (s.length() >= 2 && (s.charAt(0) == '"' || s.charAt(0) == '\'' || s.charAt(0) == '`') && s.charAt(s.length() - 1) == s.charAt(0)) {
      return s.substring(1, s.length() - 1);
    }
    return s;
  }

  public static String escapeXmlEntities(String s) {
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }
}
