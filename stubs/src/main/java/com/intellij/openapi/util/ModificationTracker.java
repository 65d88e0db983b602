package com.intellij.openapi.util;

/** Host stand-in: a counter that changes whenever what it tracks changes. */
public interface ModificationTracker {
  ModificationTracker NEVER_CHANGED = () -> 0;

  long getModificationCount();
}
