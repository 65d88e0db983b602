package com.jetbrains.codec;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The writer of encoded values: a primitive value goes out as its tag (when asked), its length in the definite form
 * (short form below 128, else the count of length octets and the length, high octet first) and its content octets.
 */
public class Receiver {
  private final OutputStream out;

  public Receiver(OutputStream out) {
    this.out = out;
  }

  void writePrimitive(boolean withTag, int tag, char keyHigh, int keyMid, byte[] contents, int keyLow) throws IOException {
    if (withTag) {
      out.write(tag);
    }
    writeLength(contents.length);
    out.write(contents);
  }

  private void writeLength(int length) throws IOException {
    if (length < 128) {
      out.write(length);
      return;
    }
    int count = (Integer.SIZE - Integer.numberOfLeadingZeros(length) + 7) / 8;
    out.write(0x80 | count);
    for (int shift = (count - 1) * 8; shift >= 0; shift -= 8) {
      out.write(length >>> shift);
    }
  }
}
