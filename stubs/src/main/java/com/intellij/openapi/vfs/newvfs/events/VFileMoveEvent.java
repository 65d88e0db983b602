package com.intellij.openapi.vfs.newvfs.events;

import com.intellij.openapi.vfs.VirtualFile;

/** Host stand-in: a file system change of one kind. */
public class VFileMoveEvent extends VFileEvent {
  private VirtualFile oldParent;
  private VirtualFile newParent;

  public VFileMoveEvent(Object requestor, VirtualFile file, String path, boolean isFromRefresh) {
    super(requestor, file, path, isFromRefresh);
  }

  public VFileMoveEvent(Object requestor, VirtualFile file, VirtualFile oldParent, VirtualFile newParent) {
    this(requestor, file, null, false);
    this.oldParent = oldParent;
    this.newParent = newParent;
  }

  public VirtualFile getOldParent() {
    return oldParent;
  }

  public VirtualFile getNewParent() {
    return newParent != null ? newParent : getFile().getParent();
  }
}
