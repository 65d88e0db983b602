package com.intellij.openapi.vfs.newvfs.events;

import com.intellij.openapi.vfs.VirtualFile;

/** Host stand-in: a file system change of one kind. */
public class VFileMoveEvent extends VFileEvent {
  private final VirtualFile file;
  private final String path;
  private VirtualFile oldParent;
  private VirtualFile newParent;

  public VFileMoveEvent(Object requestor, VirtualFile file, String path, boolean isFromRefresh) {
    super(requestor, isFromRefresh);
    this.file = file;
    this.path = path;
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
    return newParent != null ? newParent : file.getParent();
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
