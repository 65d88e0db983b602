package com.intellij.openapi.vcs.changes;

import com.intellij.openapi.vfs.VirtualFile;

/** Host stand-in: a change of a commit: the file it leaves (null when the change deletes it). */
public class Change {
  private final VirtualFile myVirtualFile;

  public Change(VirtualFile virtualFile) {
    myVirtualFile = virtualFile;
  }

  public VirtualFile getVirtualFile() {
    return myVirtualFile;
  }
}
