package com.intellij.openapi.vfs.newvfs.events;

import com.intellij.openapi.vfs.VirtualFile;

/** Host stand-in: a file system change of one kind. */
public class VFileCopyEvent extends VFileEvent {
  private final VirtualFile file;
  private final String path;

  public VFileCopyEvent(Object requestor, VirtualFile file, String path, boolean isFromRefresh) {
    super(requestor, isFromRefresh);
    this.file = file;
    this.path = path;
  }

  /** The folder the copy is made in: the stand-in's event carries the copy itself, so its parent. */
  public VirtualFile getNewParent() {
    return file.getParent();
  }

  @Override
  public String getPath() {
    return path != null ? path : file.getPath();
  }

  @Override
  public VirtualFile getFile() {
    return file;
  }
}
