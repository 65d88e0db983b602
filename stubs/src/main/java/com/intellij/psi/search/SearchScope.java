package com.intellij.psi.search;

import com.intellij.openapi.vfs.VirtualFile;

/** Host stand-in: where to look for usages. */
public abstract class SearchScope {
  public abstract boolean contains(VirtualFile file);

  public String getDisplayName() {
    return getClass().getSimpleName();
  }
}
