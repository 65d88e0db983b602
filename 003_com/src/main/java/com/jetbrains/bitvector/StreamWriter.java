package com.jetbrains.bitvector;

import java.io.IOException;
import java.io.OutputStream;

/** Writes frames to a stream: an optional tag byte, the length of the contents, then the contents. */
public class StreamWriter {
  private final OutputStream out;

  public StreamWriter(OutputStream out) {
    this.out = out;
  }

  void writeElement(boolean withTag, int tag, byte[] contents) throws IOException {
    if (withTag) {
      out.write(tag);
    }
    int length = contents.length;
    if (length < 0x80) {
      out.write(length);
    } else {
      int size = lengthSize(length) - 1;
      out.write(0x80 | size);
      for (int shift = (size - 1) * 8; shift >= 0; shift -= 8) {
        out.write(length >>> shift);
      }
    }
    out.write(contents);
  }

  static int elementSize(boolean withTag, int length) {
    return (withTag ? 1 : 0) + lengthSize(length) + length;
  }

  private static int lengthSize(int length) {
    int size = 1;
    if (length >= 0x80) {
      for (int rest = length; rest != 0; rest >>>= 8) {
        size++;
      }
    }
    return size;
  }
}
