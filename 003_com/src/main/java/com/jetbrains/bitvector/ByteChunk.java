package com.jetbrains.bitvector;

import java.io.IOException;
import java.util.Arrays;

/** A frame holding a chunk of bytes. */
public class ByteChunk extends FrameWriter {
  private static final int TAG = 0x04;
  private final byte[] data;

  public ByteChunk(long key, byte[] data) {
    this.data = data.clone();
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(data);
  }

  @Override
  int sizeOf(long key, boolean flag) {
    return StreamWriter.elementSize(flag, data.length);
  }

  @Override
  void writeParts(char high, int middle, StreamWriter writer, boolean flag, char low) throws IOException {
    writer.writeElement(flag, TAG, data);
  }

  @Override
  boolean hasSameFrame(FrameWriter other, long key) {
    return other instanceof ByteChunk && Arrays.equals(data, ((ByteChunk) other).data);
  }
}
