package com.intellij.history;

import com.intellij.openapi.vfs.VirtualFile;

/**
 * Host stand-in: the local history of files. The stand-in records no revisions, so it has no earlier content of
 * any file.
 */
public class LocalHistory {
  private static final LocalHistory INSTANCE = new LocalHistory();

  public static LocalHistory getInstance() {
    return INSTANCE;
  }

  /** The content of the latest recorded revision the comparator accepts, or null when there is none. */
  public byte[] getByteContent(VirtualFile file, FileRevisionTimestampComparator condition) {
    return null;
  }
}
