package com.jetbrains.bitvector;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** A frame holding a sequence of frames: the frames of a buffer's entries, in order. */
public class FrameView extends FrameWriter {
  private static final int TAG = 0x30;
  private final List<FrameWriter> frames = new ArrayList<>();

  public FrameView(long key, Buffer buffer) {
    for (Sink entry : buffer.entries) {
      frames.add(entry.createFrame(key));
    }
  }

  @Override
  public int hashCode() {
    return frames.hashCode();
  }

  @Override
  int sizeOf(long key, boolean flag) throws IOException {
    int length = 0;
    for (FrameWriter frame : frames) {
      length += frame.sizeOf(key, true);
    }
    return StreamWriter.elementSize(flag, length);
  }

  @Override
  void writeParts(char high, int middle, StreamWriter writer, boolean flag, char low) throws IOException {
    ByteArrayOutputStream contents = new ByteArrayOutputStream();
    StreamWriter inner = new StreamWriter(contents);
    for (FrameWriter frame : frames) {
      frame.writeParts(high, middle, inner, true, low);
    }
    writer.writeElement(flag, TAG, contents.toByteArray());
  }

  @Override
  boolean hasSameFrame(FrameWriter other, long key) {
    if (!(other instanceof FrameView) || ((FrameView) other).frames.size() != frames.size()) {
      return false;
    }
    for (int i = 0; i < frames.size(); i++) {
      if (!frames.get(i).hasSameFrame(((FrameView) other).frames.get(i), key)) {
        return false;
      }
    }
    return true;
  }
}
