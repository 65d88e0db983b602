package com.jetbrains.bitvector;

import java.io.IOException;
import java.io.OutputStream;

/** An object with a frame form: writing it writes its frame. */
public abstract class FrameBase implements Sink {
  // Opaque flags of the obfuscated control flow: a static that nothing sets stays null.
  private static String[] flags;

  public static String[] flags() {
    return flags;
  }

  public void write(long key, OutputStream stream) throws IOException {
    createFrame(key).write(key, stream);
  }

  public void writeKeyed(char high, OutputStream stream, int middle, char low, String name) throws IOException {
    long key = (long) high << 48 | (long) middle << 32 >>> 16 | (long) low << 48 >>> 48;
    createFrame(key).writeKeyed(high, stream, middle, low, name);
  }
}
