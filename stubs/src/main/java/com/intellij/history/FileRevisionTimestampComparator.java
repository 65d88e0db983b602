package com.intellij.history;

/** Host stand-in: picks a revision of a file by its time. */
public interface FileRevisionTimestampComparator {
  boolean isSuitable(long revisionTimestamp);
}
