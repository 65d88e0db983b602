package com.intellij.openapi.util.text;

/** Host stand-in: string helpers. */
public final class Strings {
  private Strings() {}

  /** The polynomial hash of String.hashCode over chars [from, to), continued from prefixHash. */
  public static int stringHashCode(CharSequence chars, int from, int to, int prefixHash) {
    int h = prefixHash;
    for (int off = from; off < to; off++) h = 31 * h + chars.charAt(off);
    return h;
  }

  public static int stringHashCode(CharSequence chars, int from, int to) {
    return stringHashCode(chars, from, to, 0);
  }

  public static int stringHashCode(CharSequence chars) {
    return stringHashCode(chars, 0, chars.length());
  }

  public static <T> String join(java.util.Collection<? extends T> items, java.util.function.Function<? super T, String> f, String separator) {
    StringBuilder result = new StringBuilder();
    for (T item : items) {
      if (result.length() > 0) result.append(separator);
      result.append(f.apply(item));
    }
    return result.toString();
  }

  public static String join(java.util.Collection<String> strings, String separator) {
    return String.join(separator, strings);
  }

  public static boolean isEmpty(CharSequence s) {
    return s == null || s.length() == 0;
  }

  public static String capitalize(String s) {
    return StringUtil.capitalize(s);
  }
}
