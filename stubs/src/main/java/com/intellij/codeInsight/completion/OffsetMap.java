package com.intellij.codeInsight.completion;

import java.util.HashMap;
import java.util.Map;

/** Host stand-in: named offsets of a document during completion. */
public class OffsetMap {
  private final Map<OffsetKey, Integer> offsets = new HashMap<>();

  public void addOffset(OffsetKey key, int offset) {
    offsets.put(key, offset);
  }

  /** The offset, or -1 when it is not set. */
  public int getOffset(OffsetKey key) {
    Integer offset = offsets.get(key);
    return offset != null ? offset : -1;
  }
}
