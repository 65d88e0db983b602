package com.intellij.util.indexing;

import com.intellij.openapi.vfs.VirtualFile;

/** Host stand-in: narrows an index lookup to some files. */
public abstract class IdFilter {
  public abstract boolean containsFileId(int id);

  /** The stand-in's indexes walk files, so a filter may look at the file itself. */
  public boolean contains(VirtualFile file) {
    return true;
  }
}
