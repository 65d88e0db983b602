package com.intellij.ide;

import java.util.concurrent.atomic.AtomicInteger;

/** Host stand-in: counts the changes after which the toolbars update their actions. */
public final class ActivityTracker {
  private static final ActivityTracker INSTANCE = new ActivityTracker();
  private final AtomicInteger count = new AtomicInteger();

  public static ActivityTracker getInstance() {
    return INSTANCE;
  }

  public void inc() {
    count.incrementAndGet();
  }

  public int getCount() {
    return count.get();
  }
}
