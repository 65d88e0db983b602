package com.intellij.openapi.vfs.newvfs.events;

import com.intellij.openapi.vfs.VirtualFile;

/** Host stand-in: a change of the file system, of one file (at its path, or where the file is when none is given). */
public abstract class VFileEvent {
  private final Object requestor;
  private final boolean fromRefresh;
  private final VirtualFile file;
  private final String path;

  protected VFileEvent(Object requestor, boolean isFromRefresh) {
    this(requestor, null, null, isFromRefresh);
  }

  protected VFileEvent(Object requestor, VirtualFile file, String path, boolean isFromRefresh) {
    this.requestor = requestor;
    this.fromRefresh = isFromRefresh;
    this.file = file;
    this.path = path;
  }

  public String getPath() {
    return path != null || file == null ? path : file.getPath();
  }

  public VirtualFile getFile() {
    return file;
  }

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
