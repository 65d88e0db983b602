package com.intellij.openapi.vfs.newvfs.events;

import com.intellij.openapi.vfs.VirtualFile;

/** Host stand-in: a file system change of one kind. */
public class VFileCreateEvent extends VFileEvent {
  public VFileCreateEvent(Object requestor, VirtualFile file, String path, boolean isFromRefresh) {
    super(requestor, file, path, isFromRefresh);
  }

  public boolean isDirectory() {
    return getFile() != null && getFile().isDirectory();
  }

  /** The folder the file is created in: the stand-in's event carries the new file itself, so its parent. */
  public VirtualFile getParent() {
    return getFile().getParent();
  }
}
