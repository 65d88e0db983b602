package com.jetbrains.bitvector;

import java.util.ArrayList;
import java.util.List;

/** The entries of a frame sequence, in the order they are added. */
public class Buffer {
  final List<Sink> entries;

  public Buffer(int capacity, long key) {
    entries = new ArrayList<>(capacity);
  }
}
