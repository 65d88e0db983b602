package com.intellij.util;

import java.util.Arrays;

/** Host stand-in: array helpers. */
public final class ArrayUtil {
  public static final String[] EMPTY_STRING_ARRAY = new String[0];
  public static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];
  public static final byte[] EMPTY_BYTE_ARRAY = new byte[0];
  public static final int[] EMPTY_INT_ARRAY = new int[0];

  private ArrayUtil() {}

  public static String[] toStringArray(java.util.Collection<String> collection) {
    return collection.toArray(EMPTY_STRING_ARRAY);
  }

  public static <T> T getFirstElement(T[] array) {
    return array == null || array.length == 0 ? null : array[0];
  }

  public static <T> T getLastElement(T[] array) {
    return array == null || array.length == 0 ? null : array[array.length - 1];
  }

  public static <T> boolean contains(T element, T[] array) {
    return indexOf(array, element) >= 0;
  }

  public static <T> int indexOf(T[] array, T element) {
    for (int i = 0; i < array.length; i++) if (java.util.Objects.equals(array[i], element)) return i;
    return -1;
  }

  public static <T> T[] append(T[] array, T element) {
    T[] result = Arrays.copyOf(array, array.length + 1);
    result[array.length] = element;
    return result;
  }

  public static <T> T[] mergeArrays(T[] first, T[] second) {
    T[] result = Arrays.copyOf(first, first.length + second.length);
    System.arraycopy(second, 0, result, first.length, second.length);
    return result;
  }

  public static boolean isEmpty(Object[] array) {
    return array == null || array.length == 0;
  }

  public static String[] copyOf(String[] original) {
    return original == null ? null : original.clone();
  }
}
