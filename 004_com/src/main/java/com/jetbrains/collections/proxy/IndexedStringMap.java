package com.jetbrains.collections.proxy;

/** Strings by index; this base holds none, so every index is out of its range. */
class IndexedStringMap {
  public String getString(int index, long key) {
    throw new IndexOutOfBoundsException("no string at " + index);
  }
}
