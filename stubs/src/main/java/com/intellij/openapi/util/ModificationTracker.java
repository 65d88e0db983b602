package com.intellij.openapi.util;

/** Host stand-in: something that counts its changes. */
@FunctionalInterface
public interface ModificationTracker {
  ModificationTracker NEVER_CHANGED = () -> 0;

  long getModificationCount();
}
