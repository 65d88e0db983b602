package com.intellij.openapi.util;

/** Host stand-in: counts changes of something. */
public interface ModificationTracker {
  ModificationTracker NEVER_CHANGED = () -> 0;
  ModificationTracker EVER_CHANGED = new ModificationTracker() {
    private long count;

    @Override
    public synchronized long getModificationCount() {
      return count++;
    }
  };

  long getModificationCount();


}
