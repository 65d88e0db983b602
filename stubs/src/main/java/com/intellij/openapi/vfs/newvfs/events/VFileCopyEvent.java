package com.intellij.openapi.vfs.newvfs.events;

import com.intellij.openapi.vfs.VirtualFile;

/** Host stand-in: a file system change of one kind. */
public class VFileCopyEvent extends VFileEvent {
  public VFileCopyEvent(Object requestor, VirtualFile file, String path, boolean isFromRefresh) {
    super(requestor, file, path, isFromRefresh);
  }

  /** The folder the copy is made in: the stand-in's event carries the copy itself, so its parent. */
  public VirtualFile getNewParent() {
    return getFile().getParent();
  }
}
