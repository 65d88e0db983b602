package com.jetbrains.codec;

/** Reads the numbers of a dotted value ("1.2.840") one at a time; the keys select nothing. */
class ValueReader {
  private final String value;
  private int index;

  ValueReader(long key, String value) {
    this.value = value;
  }

  boolean hasNext(long key) {
    return index != -1;
  }

  String next(long key) {
    if (index == -1) {
      return null;
    }
    int end = value.indexOf('.', index);
    String part;
    if (end == -1) {
      part = value.substring(index);
      index = -1;
    }
    else {
      part = value.substring(index, end);
      index = end + 1;
    }
    return part;
  }
}
