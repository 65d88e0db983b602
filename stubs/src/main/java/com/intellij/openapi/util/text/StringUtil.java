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

  public static int parseInt(String string, int defaultValue) {
    if (string == null) return defaultValue;
    try {
      return Integer.parseInt(string.trim());
    }
    catch (NumberFormatException e) {
      return defaultValue;
    }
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

  public static String nullize(String s) {
    return s == null || s.isEmpty() ? null : s;
  }

  public static String nullize(String s, boolean nullizeSpaces) {
    return s == null || (nullizeSpaces ? s.trim().isEmpty() : s.isEmpty()) ? null : s;
  }

  public static String first(String text, int maxLength, boolean appendEllipsis) {
    return text.length() <= maxLength ? text : text.substring(0, maxLength) + (appendEllipsis ? "..." : "");
  }

  public static int indexOfIgnoreCase(String where, String what, int fromIndex) {
    return where.toLowerCase(java.util.Locale.ROOT).indexOf(what.toLowerCase(java.util.Locale.ROOT), fromIndex);
  }

  public static String repeat(String s, int count) {
    return s.repeat(Math.max(0, count));
  }

  public static String replaceIgnoreCase(String text, String oldS, String newS) {
    return java.util.regex.Pattern.compile(java.util.regex.Pattern.quote(oldS), java.util.regex.Pattern.CASE_INSENSITIVE)
      .matcher(text).replaceAll(java.util.regex.Matcher.quoteReplacement(newS));
  }

  public static String[] splitByLines(String string) {
    return splitByLines(string, true);
  }

  /** The lines of the text; with excludeEmptyStrings, empty lines are left out. */
  public static String[] splitByLines(String string, boolean excludeEmptyStrings) {
    java.util.List<String> lines = new java.util.ArrayList<>();
    for (String line : string.split("\r\n|\r|\n", -1)) {
      if (!excludeEmptyStrings || !line.isEmpty()) lines.add(line);
    }
    if (!excludeEmptyStrings && !lines.isEmpty() && lines.get(lines.size() - 1).isEmpty()) lines.remove(lines.size() - 1);
    return lines.toArray(new String[0]);
  }

  public static <T> String join(T[] items, java.util.function.Function<? super T, String> f, String separator) {
    return join(java.util.Arrays.asList(items), f, separator);
  }

  public static boolean equals(CharSequence a, CharSequence b) {
    return a == null ? b == null : b != null && a.toString().contentEquals(b);
  }

  public static String pluralize(String word, int count) {
    return count == 1 ? word : word + "s";
  }

  public static String trim(String s) {
    return s == null ? null : s.trim();
  }

  public static String escapeQuotes(String s) {
    return s.replace("\"", "\\\"");
  }

  public static String unquoteString(String s, char quote) {
    return s.length() >= 2 && s.charAt(0) == quote && s.charAt(s.length() - 1) == quote ? s.substring(1, s.length() - 1) : s;
  }

  public static String shortenPathWithEllipsis(String path, int maxLength) {
    return path.length() <= maxLength ? path : "..." + path.substring(path.length() - maxLength + 3);
  }

  public static boolean containsIgnoreCase(String where, String what) {
    return indexOfIgnoreCase(where, what, 0) >= 0;
  }

  public static String substringAfter(String text, String subString) {
    int i = text.indexOf(subString);
    return i < 0 ? null : text.substring(i + subString.length());
  }

  public static String substringBefore(String text, String subString) {
    int i = text.indexOf(subString);
    return i < 0 ? null : text.substring(0, i);
  }

  public static String convertLineSeparators(String text) {
    return text.replace("\r\n", "\n").replace('\r', '\n');
  }
}
