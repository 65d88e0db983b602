package com.intellij.openapi.util;

import java.util.concurrent.atomic.AtomicLong;

/** Host stand-in: a modification counter. */
public class SimpleModificationTracker implements ModificationTracker {
  private final AtomicLong count = new AtomicLong();

  @Override
  public long getModificationCount() {
    return count.get();
  }

  public void incModificationCount() {
    count.incrementAndGet();
  }
}
