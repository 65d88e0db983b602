package com.intellij.openapi.vfs.newvfs.events;

import com.intellij.openapi.vfs.VirtualFile;

/** Host stand-in: a file system change of one kind. */
public class VFileCreateEvent extends VFileEvent {
  private final VirtualFile file;
  private final String path;

  public VFileCreateEvent(Object requestor, VirtualFile file, String path, boolean isFromRefresh) {
    super(requestor, isFromRefresh);
    this.file = file;
    this.path = path;
  }

  @Override
  public String getPath() {
    return path != null ? path : file.getPath();
  }

  @Override
  public VirtualFile getFile() {
    return file;
  }

  public boolean isDirectory() {
    return file != null && file.isDirectory();
  }
}
