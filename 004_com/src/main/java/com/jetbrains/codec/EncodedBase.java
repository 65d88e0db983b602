package com.jetbrains.codec;

import java.io.IOException;

/**
 * An encoded value of a data format: it compares with another value, tells the length of its encoding and writes
 * that encoding (with or without its tag) to a {@link Receiver}. The key arguments select nothing.
 */
public abstract class EncodedBase {
  abstract boolean matches(char keyHigh, EncodedBase other, int keyMid, int keyLow);

  abstract int encodedLength(long key, boolean withTag);

  abstract void writeTo(Receiver writer, long key, boolean withTag) throws IOException;
}
