package com.jetbrains.bitvector;

/** Anything that can be turned into a frame. */
public interface Sink {
  FrameWriter createFrame(long key);
}
