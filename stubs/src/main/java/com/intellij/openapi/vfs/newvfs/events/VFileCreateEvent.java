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
}
