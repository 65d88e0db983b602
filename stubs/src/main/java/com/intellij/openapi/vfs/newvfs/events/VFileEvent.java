package com.intellij.openapi.vfs.newvfs.events;

import com.intellij.openapi.vfs.VirtualFile;

/** Host stand-in: a change of the file system. */
public abstract class VFileEvent {
  private final Object requestor;
  private final boolean fromRefresh;

  protected VFileEvent(Object requestor, boolean isFromRefresh) {
    this.requestor = requestor;
    this.fromRefresh = isFromRefresh;
  }

  public abstract String getPath();

  public abstract VirtualFile getFile();

  public Object getRequestor() {
    return requestor;
  }

  public boolean isFromRefresh() {
    return fromRefresh;
  }

  public boolean isValid() {
    VirtualFile file = getFile();
    return file == null || file.isValid();
  }
}
